/*
 * Callback through which an asynchronous task hands its result map back.
 */
package hr.drarevio.educationalapp;

import java.util.HashMap;

public interface TaskListener {
    public void onTaskCompleted(HashMap hm);
}
