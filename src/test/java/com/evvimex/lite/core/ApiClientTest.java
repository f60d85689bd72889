/*
 * Checks the app's Retrofit service end to end. Requests go out through ApiClient's shared
 * instance, and callbacks copy each parsed model into a one-slot array or a list. The test thread
 * polls until those slots fill, then asserts. The first test runs against the StandInServer rule
 * and also inspects the recorded requests. The second bypasses that rule and feeds raw JSON from
 * its own MockWebServer to see how the product's like flag is parsed.
 */
package com.evvimex.lite.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.evvimex.lite.StandInServer;
import com.evvimex.lite.api.ApiService;
import com.evvimex.lite.model.KeywordHolder;
import com.evvimex.lite.model.Product;
import com.evvimex.lite.model.SearchResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private final StandInServer server = new StandInServer();

    /**
     * Tests whose names start with "boolean" get the bare statement, so StandInServer is not
     * started around them; the boolean test serves its own responses on port 8765 instead.
     */
    @Rule
    public TestRule shop = (base, test) -> test.getMethodName().startsWith("boolean") ? base : server.apply(base, test);

    @Test
    public void searchAndKeywordsArriveAsModelsWithFormHeaders() {
        ApiService api = ApiClient.getInstance().getApiService();
        // One-element arrays let the lambdas, which can only capture effectively final locals,
        // hand results back to the test thread.
        SearchResult[] found = new SearchResult[1];
        KeywordHolder[] top = new KeywordHolder[1];
        api.searchProducts(0, 20, "", "", 0, 0, "-1", "-1", "-1", "", 1, true, "phone")
                .enqueue(answer(result -> found[0] = result, null));
        api.getKeywords("topKeyword").enqueue(answer(result -> top[0] = result, null));
        // Both calls are in flight together; the wait ends only once each callback has stored its
        // model, so the asserts below never see a null slot.
        StandInServer.waitFor(() -> found[0] != null && top[0] != null);

        assertEquals(26, found[0].getTotalCount());
        assertEquals(20, found[0].getProducts().size());
        Product first = found[0].getProducts().get(0);
        assertEquals(101, first.getProductId());
        assertEquals("Samsung Galaxy S23 Ultra 256GB", first.getProductName());
        assertEquals(18500000, first.getPrice(), 0);
        assertEquals(8, first.getChildCount());
        assertEquals("Pusat Ponsel Murah", first.getStore());
        assertEquals("Samsung", found[0].getBrandFacets().get(0).getDisplay());
        assertEquals("11", found[0].getSubcategoryFacets().get(0).getValue());
        assertArrayEquals(new String[]{"phone", "laptop", "headphone", "tv", "tablet"}, top[0].getKeywords());

        // Requests are merged from both paths so the header checks cover the search call and the
        // keyword call; the size of 2 also proves neither was sent twice.
        List<StandInServer.Call> calls = new ArrayList<>(server.calls("/android/search"));
        calls.addAll(server.calls("/android/keyword"));
        assertEquals(2, calls.size());
        for (StandInServer.Call call : calls) {
            assertEquals("application/x-www-form-urlencoded", call.headers.get("Content-Type"));
            assertEquals("no-cache", call.headers.get("Cache-Control"));
        }
    }

    @Test
    public void booleanAdapterReadsBooleansNumbersAndStrings() throws Exception {
        MockWebServer web = new MockWebServer();
        // The service must reach this port, or no callback arrives and the waits below never end.
        web.start(8765);
        try {
            List<String> liked = new ArrayList<>();
            for (String value : new String[]{"true", "false", "1", "0", "2.5", "\"TRUE\"", "\"yes\"", "null", "[true]", "{}"}) {
                web.enqueue(new MockResponse().setBody("{\"id\":7,\"hasLike\":" + value + "}"));
                // Each response is enqueued and consumed before the next is added, so the Nth
                // reply always pairs with the Nth value. Traced: any number other than 0 reads as
                // true (2.5 gives true), the string "TRUE" reads as true, "yes" and null read as
                // false, and an array or object fails the call, recorded as "failed".
                int before = liked.size();
                ApiClient.getInstance().getApiService().getProduct("7")
                        .enqueue(answer(product -> liked.add(String.valueOf(product.isLiked())), liked));
                StandInServer.waitFor(() -> liked.size() > before);
            }
            assertEquals(List.of("true", "false", "true", "false", "true", "true", "false", "false", "failed", "failed"), liked);
        } finally {
            web.shutdown();
        }
    }

    private static <T> Callback<T> answer(Consumer<T> body, List<String> failures) {
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                body.accept(response.body());
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Without a list, a failure throws instead of being swallowed; with one, "failed"
                // is appended so the list still grows and the caller's wait ends.
                if (failures == null) {
                    throw new AssertionError(t);
                }
                failures.add("failed");
            }
        };
    }
}
