// Stand-in for the app's Firebase Authentication provider (built on the Firebase Auth SDK, which is
// not available here): FirebaseAuthProvider2, only the members the app calls. Nobody is ever
// signed in: there is no session, and checking or signing out does nothing.
package auth;

public class FirebaseAuthProvider2 {

    /** Always null: no one is signed in. Typed by the caller (the app's FirebaseAuthSession). */
    public <T> T getSession() {
        return null;
    }

    public void checkLogin() {
    }

    public void signOut() {
    }

    /** Nothing to delete: no one is signed in. */
    public void deleteAccount() {
    }
}
