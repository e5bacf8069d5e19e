/*
 * Company entry filled by Gson from the companies JSON and carried between screens as a
 * Serializable extra; keys absent from the JSON leave their fields null.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/** A company: its id, name, logo, phone and address. */
public class ImageListBean extends TsouBean {
    private String iid;
    private String title;
    private String logo;
    private String tel;
    private String address;

    public String getIid() {
        return iid;
    }

    public String getTitle() {
        return title;
    }

    public String getLogo() {
        return logo;
    }

    public String getTel() {
        return tel;
    }

    public String getAddress() {
        return address;
    }
}
