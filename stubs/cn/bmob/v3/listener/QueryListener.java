// Stand-in for the Bmob SDK, written for this project: answers a query for one object.
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class QueryListener<T> {
    public abstract void done(T t, BmobException e);
}
