// Stand-in for the Bmob SDK, written for this project: a file stored in the cloud, known by its URL.
package cn.bmob.v3.datatype;

import java.io.Serializable;

public class BmobFile implements Serializable {
    private String filename;
    private String group;
    private String url;

    public BmobFile(String filename, String group, String url) {
        this.filename = filename;
        this.group = group;
        this.url = url;
    }

    public String getFileUrl() {
        return url;
    }
}
