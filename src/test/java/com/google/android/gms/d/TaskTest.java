package com.google.android.gms.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class TaskTest {

    private final List<Runnable> queued = new ArrayList<>();
    private final Executor executor = queued::add;
    private final List<String> heard = new ArrayList<>();

    @Test
    public void factoriesCallEachListenerOnceOnItsExecutor() {
        listen(e.a("ready"));
        listen(e.a(new IOException("down")));
        assertEquals(List.of(), heard);
        runQueued();
        assertEquals(List.of("result ready", "failure down"), heard);

        d_2<String> later = listen(e.a(executor, () -> "later"));
        assertFalse(later.a());
        runQueued();
        assertTrue(later.a());
        assertEquals("later", later.b());
        listen(later);
        runQueued();
        assertEquals(List.of("result ready", "failure down", "result later", "result later"), heard);
    }

    @Test
    public void callableThatThrowsFailsTheTask() {
        IOException broken = new IOException("broken");
        d_2<String> task = listen(e.a(executor, () -> {
            throw broken;
        }));
        runQueued();
        assertEquals(List.of("failure broken"), heard);
        assertFalse(task.a());
        assertSame(broken, task.c());
    }

    @Test
    public void resultAndCompletionChecks() {
        IOException down = new IOException("down");
        assertSame(down, assertThrows(c_2.class, () -> e.a(down).b()).getCause());
        d_2<String> pending = e.a(executor, () -> "never run");
        assertEquals("Task is not yet complete", assertThrows(IllegalStateException.class, pending::b).getMessage());

        l<String> task = new l<>();
        task.a("one");
        assertEquals("Task is already complete", assertThrows(IllegalStateException.class, () -> task.a("two")).getMessage());
        assertThrows(IllegalStateException.class, () -> task.a(down));
        assertEquals("one", task.b());
        assertSame(null, task.c());
    }

    private <T> d_2<T> listen(d_2<T> task) {
        return task.a(executor, (b_2<T>) result -> heard.add("result " + result))
                .a(executor, (a_2) failure -> heard.add("failure " + failure.getMessage()));
    }

    private void runQueued() {
        while (!queued.isEmpty()) {
            queued.remove(0).run();
        }
    }
}
