/*
 * Checks the model classes two ways. Parcel round trips give every plain field its own value, so a
 * dropped or swapped field shows up. The image and logo URL getters are fed from minimal JSON.
 * roundTrip compares original and copy by their Gson JSON and checks the parcel was read to its
 * end. filled and made both create instances through Gson.
 */
package com.evvimex.lite.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvimex.lite.model.dao.ProductCollection;
import com.evvimex.lite.model.dao.ProductGroupDao;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ModelTest {

    private static final Gson GSON = new Gson();
    private static final String STATIC = "http://static.shopping-app.example/img/";

    @Test
    public void modelsSurviveParcelWithEveryValue() throws Exception {
        SearchResult result = filled(SearchResult.class);
        // Lists are set by hand because filled leaves them untouched; subcategoryFacets is left
        // null and must come back null.
        result.products = List.of(filled(Product.class), filled(Product.class));
        result.brandFacets = List.of(filled(Facet.class));
        result.merchantFacets = List.of(filled(Facet.class), filled(Facet.class));
        assertNull(roundTrip(result, SearchResult.CREATOR).subcategoryFacets);

        ProductCollection collection = new ProductCollection();
        collection.setProductGroups(List.of(filled(ProductGroupDao.class)));
        assertNull(roundTrip(collection, ProductCollection.CREATOR).getProducts());

        roundTrip(filled(Offer.class), Offer.CREATOR);
    }

    @Test
    public void imageAndLogoUrls() {
        Product full = made(Product.class, "https://cdn.example/p/1.jpg", "http://cdn.example/logo/jaya.png");
        // Absolute URLs come back unchanged.
        assertEquals("https://cdn.example/p/1.jpg", full.getProductImageUrl());
        assertEquals("http://cdn.example/logo/jaya.png", full.getImageUrl());
        Product group = made(Product.class, "../productgroup/101/a.jpg", "jaya.png");
        // A path starting with "../" and a bare logo name are prefixed with the static image base
        // plus "product/" or "logo/".
        assertEquals(STATIC + "product/../productgroup/101/a.jpg", group.getProductImageUrl());
        assertEquals(STATIC + "logo/jaya.png", group.getImageUrl());
        Product file = made(Product.class, "123-a.jpg", null);
        // A bare file name goes under the local image base, in a folder named after its part
        // before the dash: 123-a.jpg becomes product/123/123-a.jpg. A null logo stays null.
        assertEquals("http://localhost:8765/img/product/123/123-a.jpg", file.getProductImageUrl());
        assertNull(file.getImageUrl());
        assertNull(made(Product.class, null, null).getProductImageUrl());

        // Offer follows the same rules through its own getters.
        Offer offer = made(Offer.class, "../productgroup/7.jpg", "mega.png");
        assertEquals(STATIC + "product/../productgroup/7.jpg", offer.getImageUrl());
        assertEquals(STATIC + "logo/mega.png", offer.getLogoUrl());
        Offer plain = made(Offer.class, "55-b.jpg", null);
        assertEquals("http://localhost:8765/img/product/55/55-b.jpg", plain.getImageUrl());
        assertNull(plain.getLogoUrl());
        assertNull(made(Offer.class, null, null).getImageUrl());
    }

    private static <T extends Parcelable> T roundTrip(T original, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        original.writeToParcel(parcel, 0);
        // Rewinding to 0 lets the creator read what was just written.
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        // Any bytes left unread mean the read and the write disagree on the fields.
        assertEquals(0, parcel.dataAvail());
        assertEquals(GSON.toJson(original), GSON.toJson(copy));
        parcel.recycle();
        return copy;
    }

    /**
     * Shared counter, never reset, so every field filled across all calls gets a distinct value.
     */
    private static int next;

    /** Each plain field set to its own value. */
    private static <T> T filled(Class<T> type) throws Exception {
        // Gson builds the object from an empty JSON object, leaving fields unset before the loop.
        T model = GSON.fromJson("{}", type);
        for (Field field : type.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            Class<?> kind = field.getType();
            field.setAccessible(true);
            next++;
            if (kind == int.class) {
                field.setInt(model, next);
            } else if (kind == long.class) {
                // Shifting by 40 pushes longs past the int range, so a long narrowed to an int
                // would come back different; for example 3 becomes 3298534883328.
                field.setLong(model, (long) next << 40);
            } else if (kind == double.class) {
                field.setDouble(model, next + 0.5);
            } else if (kind == boolean.class) {
                // Booleans alternate with the counter's parity; fields of any other type, such as
                // lists, are skipped.
                field.setBoolean(model, next % 2 == 0);
            } else if (kind == String.class) {
                field.set(model, "v" + next);
            }
        }
        return model;
    }

    private static <T> T made(Class<T> type, String image, String logo) {
        JsonObject json = new JsonObject();
        // A null argument is added as a JSON null, giving the model a null field.
        json.addProperty("image", image);
        json.addProperty("logo", logo);
        return GSON.fromJson(json, type);
    }
}
