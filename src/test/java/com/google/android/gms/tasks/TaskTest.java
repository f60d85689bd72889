/*
 * Checks the Tasks factories and TaskImpl with an executor that only queues work, so each test
 * decides when callbacks fire by calling runQueued. listen attaches one success and one failure
 * listener, and each writes a line into heard. Each test then compares heard against the expected
 * lines in order.
 */
package com.google.android.gms.tasks;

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
    /**
     * Stores each runnable instead of running it, so nothing given to this executor runs before
     * runQueued.
     */
    private final Executor executor = queued::add;
    private final List<String> heard = new ArrayList<>();

    @Test
    public void factoriesCallEachListenerOnceOnItsExecutor() {
        listen(Tasks.forResult("ready"));
        listen(Tasks.forException(new IOException("down")));
        // Tasks that are already complete still do not call their listeners inline, so heard stays
        // empty until the queue is drained.
        assertEquals(List.of(), heard);
        runQueued();
        assertEquals(List.of("result ready", "failure down"), heard);

        // Tasks.call hands the callable to the same queue, so the task stays incomplete until
        // runQueued runs it.
        Task<String> later = listen(Tasks.call(executor, () -> "later"));
        assertFalse(later.isSuccessful());
        runQueued();
        assertTrue(later.isSuccessful());
        assertEquals("later", later.getResult());
        // A listener added to a task that has already completed is still queued and called once,
        // which is why "result later" appears twice.
        listen(later);
        runQueued();
        assertEquals(List.of("result ready", "failure down", "result later", "result later"), heard);
    }

    @Test
    public void callableThatThrowsFailsTheTask() {
        IOException broken = new IOException("broken");
        Task<String> task = listen(Tasks.call(executor, () -> {
            throw broken;
        }));
        runQueued();
        assertEquals(List.of("failure broken"), heard);
        assertFalse(task.isSuccessful());
        assertSame(broken, task.getException());
    }

    @Test
    public void resultAndCompletionChecks() {
        IOException down = new IOException("down");
        // getResult on a failed task throws RuntimeExecutionException, whose cause is the very
        // same exception object.
        assertSame(down, assertThrows(RuntimeExecutionException.class, () -> Tasks.forException(down).getResult()).getCause());
        Task<String> pending = Tasks.call(executor, () -> "never run");
        // The callable was queued but never run, so the task is still pending.
        assertEquals("Task is not yet complete", assertThrows(IllegalStateException.class, pending::getResult).getMessage());

        TaskImpl<String> task = new TaskImpl<>();
        task.setResult("one");
        // A second completion, by result or by exception, is rejected and leaves the first result
        // and the null exception in place.
        assertEquals("Task is already complete", assertThrows(IllegalStateException.class, () -> task.setResult("two")).getMessage());
        assertThrows(IllegalStateException.class, () -> task.setException(down));
        assertEquals("one", task.getResult());
        assertSame(null, task.getException());
    }

    private <T> Task<T> listen(Task<T> task) {
        return task.addOnSuccessListener(executor, (OnSuccessListener<T>) result -> heard.add("result " + result))
                .addOnFailureListener(executor, (OnFailureListener) failure -> heard.add("failure " + failure.getMessage()));
    }

    /**
     * Takes runnables from the front, in the order they were queued; the emptiness check on each
     * pass also picks up anything a runnable queues while it runs.
     */
    private void runQueued() {
        while (!queued.isEmpty()) {
            queued.remove(0).run();
        }
    }
}
