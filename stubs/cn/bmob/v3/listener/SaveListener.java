// Stand-in for the Bmob SDK, written for this project: answers a save (the objectId), a sign-up or a login (the user).
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class SaveListener<T> {
    public abstract void done(T t, BmobException e);
}
