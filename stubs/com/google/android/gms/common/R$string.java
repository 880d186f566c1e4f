// Stand-in for the class that the first commit calls as com.google.android.gms.common.R$string (a
// top-level class here, not play-services-basement's generated R, which is not made for this build):
// whenAll hands on to Tasks.whenAll, and the one string id basement reads when FirebaseApp
// initializes points at the app's copy of basement's string.
package com.google.android.gms.common;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class R$string {
    public static int common_google_play_services_unknown_issue = com.allevia.bantajweed.R.string.common_google_play_services_unknown_issue;

    private R$string() {
    }

    public static Task<Void> whenAll(Task<?>... tasks) {
        return Tasks.whenAll(tasks);
    }
}
