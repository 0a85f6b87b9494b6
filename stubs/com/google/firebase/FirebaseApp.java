// Stand-in for the Firebase SDK (firebase-common): FirebaseApp, only the members the app calls.
// Nothing is initialised; the app's Firebase stand-ins need no set-up.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static final FirebaseApp INSTANCE = new FirebaseApp();

    private FirebaseApp() {
    }

    public static FirebaseApp initializeApp(Context context) {
        return INSTANCE;
    }
}
