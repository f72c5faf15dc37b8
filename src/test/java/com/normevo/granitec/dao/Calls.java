package com.normevo.granitec.dao;

import com.normevo.granitec.TestSupport;
import com.normevo.granitec.callbacks.OnFetchData;

import java.util.function.Consumer;

/**
 * Makes one manager call and waits on the main looper for its answer.
 */
public final class Calls {

    private Calls() {
    }

    public static Response call(Consumer<OnFetchData> request) {
        // A one-element array, because the lambda can only write into an effectively final holder.
        final Response[] answer = new Response[1];
        request.accept(response -> answer[0] = response);
        // A callback that never fires fails the test after 10 s.
        TestSupport.waitUntil(() -> answer[0] != null);
        return answer[0];
    }
}
