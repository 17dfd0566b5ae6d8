package ctrip.android.basebusiness.pagedata;

import java.io.Serializable;

/** A page's view data, kept while the page lives; subclasses add their fields. */
public class CacheBean implements Serializable {
}
