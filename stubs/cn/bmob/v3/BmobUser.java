// Stand-in for the Bmob SDK and its cloud backend, written for this project: a user of the
// in-process "_User" table, with sign-up, login (checks the stored password) and the current user.
package cn.bmob.v3;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import rx.Subscription;

public class BmobUser extends BmobObject {
    private String username;
    private String password;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /** Stores this user (the username must be unique) and logs it in. */
    public <T> Subscription signUp(SaveListener<T> listener) {
        for (BmobObject row : store().table("_User").values()) {
            if (username != null && username.equals(((BmobUser) row).username)) {
                return answer(listener, null, new BmobException(202, "username '" + username + "' already taken"));
            }
        }
        String id = insert();
        store().userId = id;
        return answer(listener, store().table("_User").get(id), null);
    }

    /** Logs in the stored user whose username and password both match. */
    public <T> Subscription login(SaveListener<T> listener) {
        for (BmobObject row : store().table("_User").values()) {
            BmobUser u = (BmobUser) row;
            if (username != null && username.equals(u.username) && password != null && password.equals(u.password)) {
                store().userId = u.getObjectId();
                return answer(listener, u, null);
            }
        }
        return answer(listener, null, new BmobException(101, "username or password incorrect"));
    }

    @SuppressWarnings("unchecked")
    private <T> Subscription answer(final SaveListener<T> listener, BmobObject row, final BmobException e) {
        final T user = row == null ? null : (T) out(row, getClass());
        return deliver(new Runnable() {
            @Override
            public void run() {
                listener.done(user, e);
            }
        });
    }

    /** A fresh copy of the logged-in user's stored row, or null when nobody is logged in. */
    public static <T> T getCurrentUser(Class<T> c) {
        Store s = store();
        BmobObject row = s.userId == null ? null : s.table("_User").get(s.userId);
        return row == null ? null : out(row, c);
    }

    public static void logOut() {
        store().userId = null;
    }
}
