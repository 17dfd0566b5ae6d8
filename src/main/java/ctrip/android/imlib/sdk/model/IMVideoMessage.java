/*
 * Holds a video message's fields and moves them across an Android Parcel. writeToParcel writes the
 * fields through ParcelUtil in one fixed order. The Parcel constructor, reached through CREATOR,
 * reads them back in that same order, so the two must always change together. obtain fills only
 * five of the fields, and the others stay null or zero until their setters run. Every public
 * method except the constructors looks up a patch under its own index and, when one is present,
 * returns the patch's result instead of running its own body.
 */
package ctrip.android.imlib.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.utils.ParcelUtil;

// Each method first defers to a hotfix patch when ASMUtils has one registered for it.
public class IMVideoMessage extends IMMessageContent
{
  /**
   * Android uses CREATOR to rebuild instances and arrays from a Parcel; the patch indices 1 and 2
   * here belong to CREATOR's own key, not the message's.
   */
  public static final Parcelable.Creator<IMVideoMessage> CREATOR = new Parcelable.Creator()
  {
    public IMVideoMessage createFromParcel(Parcel parcel)
    {
      if (ASMUtils.getInterface("6e500d3aa175d6c9318df32067bbc369", 1) != null) {
        return (IMVideoMessage)ASMUtils.getInterface("6e500d3aa175d6c9318df32067bbc369", 1).accessFunc(1, new Object[] { parcel }, this);
      }
      // Unpatched, deserialization always goes through the Parcel constructor, so the order rule
      // between writer and reader applies here.
      return new IMVideoMessage(parcel);
    }

    public IMVideoMessage[] newArray(int size)
    {
      if (ASMUtils.getInterface("6e500d3aa175d6c9318df32067bbc369", 2) != null) {
        // The size is boxed because accessFunc takes its arguments as an Object array.
        return (IMVideoMessage[])ASMUtils.getInterface("6e500d3aa175d6c9318df32067bbc369", 2).accessFunc(2, new Object[] { new Integer(size) }, this);
      }
      // The array has the requested length, with every slot null.
      return new IMVideoMessage[size];
    }
  };
  /**
   * Reference fields start null, and size and duration start at zero; a message built by obtain
   * leaves fileName, cover, size and url at these defaults.
   */
  private String cover;
  private int duration;
  private String ext;
  private String fileName;
  private String path;
  private String secret;
  private long size;
  private String title;
  private String url;

  public IMVideoMessage()
  {
  }

  public static IMVideoMessage obtain(String title, String path, int duration, String secret, String ext)
  {
    if (ASMUtils.getInterface("753f7121ad2d83a41f27020039c648d2", 13) != null) {
      // The receiver passed is null because obtain is static and has no instance to hand the
      // patch.
      return (IMVideoMessage)ASMUtils.getInterface("753f7121ad2d83a41f27020039c648d2", 13).accessFunc(13, new Object[] { title, path, new Integer(duration), secret, ext }, null);
    }
    return new IMVideoMessage(title, path, duration, secret, ext);
  }

  public String getCover()
  {
    if (ASMUtils.getInterface("753f7121ad2d83a41f27020039c648d2", 7) != null) {
      return (String)ASMUtils.getInterface("753f7121ad2d83a41f27020039c648d2", 7).accessFunc(7, new Object[0], this);
    }
    return this.cover;
  }

  public int getDuration()
  {
    if (ASMUtils.getInterface("753f7121ad2d83a41f27020039c648d2", 14) != null) {
      // A patch for this getter must return an Integer, since the result is cast and then unboxed;
      // a null or another type would throw here.
      return ((Integer)ASMUtils.getInterface("753f7121ad2d83a41f27020039c648d2", 14).accessFunc(14, new Object[0], this)).intValue();
    }
    return this.duration;
  }

  public String getExt()
  {
    if (ASMUtils.getInterface("753f7121ad2d83a41f27020039c648d2", 1) != null) {
      return (String)ASMUtils.getInterface("753f7121ad2d83a41f27020039c648d2", 1).accessFunc(1, new Object[0], this);
    }
    return this.ext;
  }

  public String getFileName()
  {
    if (ASMUtils.getInterface("753f7121ad2d83a41f27020039c648d2", 9) != null) {
      return (String)ASMUtils.getInterface("753f7121ad2d83a41f27020039c648d2", 9).accessFunc(9, new Object[0], this);
    }
    return this.fileName;
  }

  public String getPath()
  {
    if (ASMUtils.getInterface("753f7121ad2d83a41f27020039c648d2", 16) != null) {
      return (String)ASMUtils.getInterface("753f7121ad2d83a41f27020039c648d2", 16).accessFunc(16, new Object[0], this);
    }
    return this.path;
  }

  public String getSecret()
  {
    if (ASMUtils.getInterface("753f7121ad2d83a41f27020039c648d2", 3) != null) {
      return (String)ASMUtils.getInterface("753f7121ad2d83a41f27020039c648d2", 3).accessFunc(3, new Object[0], this);
    }
    return this.secret;
  }

  public long getSize()
  {
    if (ASMUtils.getInterface("753f7121ad2d83a41f27020039c648d2", 5) != null) {
      // Likewise, a patch here must return a Long for the cast and unboxing to succeed.
      return ((Long)ASMUtils.getInterface("753f7121ad2d83a41f27020039c648d2", 5).accessFunc(5, new Object[0], this)).longValue();
    }
    return this.size;
  }

  public String getTitle()
  {
    if (ASMUtils.getInterface("753f7121ad2d83a41f27020039c648d2", 11) != null) {
      return (String)ASMUtils.getInterface("753f7121ad2d83a41f27020039c648d2", 11).accessFunc(11, new Object[0], this);
    }
    return this.title;
  }

  public String getUrl()
  {
    if (ASMUtils.getInterface("753f7121ad2d83a41f27020039c648d2", 18) != null) {
      return (String)ASMUtils.getInterface("753f7121ad2d83a41f27020039c648d2", 18).accessFunc(18, new Object[0], this);
    }
    return this.url;
  }

  public void setCover(String cover)
  {
    if (ASMUtils.getInterface("753f7121ad2d83a41f27020039c648d2", 8) != null) {
      ASMUtils.getInterface("753f7121ad2d83a41f27020039c648d2", 8).accessFunc(8, new Object[] { cover }, this);
      // The early return keeps the field unassigned, so a patched setter fully replaces the
      // assignment below.
      return;
    }
    this.cover = cover;
  }

  public void setDuration(int duration)
  {
    if (ASMUtils.getInterface("753f7121ad2d83a41f27020039c648d2", 15) != null) {
      ASMUtils.getInterface("753f7121ad2d83a41f27020039c648d2", 15).accessFunc(15, new Object[] { new Integer(duration) }, this);
      return;
    }
    this.duration = duration;
  }

  public void setExt(String ext)
  {
    if (ASMUtils.getInterface("753f7121ad2d83a41f27020039c648d2", 2) != null) {
      ASMUtils.getInterface("753f7121ad2d83a41f27020039c648d2", 2).accessFunc(2, new Object[] { ext }, this);
      return;
    }
    this.ext = ext;
  }

  public void setFileName(String fileName)
  {
    if (ASMUtils.getInterface("753f7121ad2d83a41f27020039c648d2", 10) != null) {
      ASMUtils.getInterface("753f7121ad2d83a41f27020039c648d2", 10).accessFunc(10, new Object[] { fileName }, this);
      return;
    }
    this.fileName = fileName;
  }

  public void setPath(String path)
  {
    if (ASMUtils.getInterface("753f7121ad2d83a41f27020039c648d2", 17) != null) {
      ASMUtils.getInterface("753f7121ad2d83a41f27020039c648d2", 17).accessFunc(17, new Object[] { path }, this);
      return;
    }
    this.path = path;
  }

  public void setSecret(String secret)
  {
    if (ASMUtils.getInterface("753f7121ad2d83a41f27020039c648d2", 4) != null) {
      ASMUtils.getInterface("753f7121ad2d83a41f27020039c648d2", 4).accessFunc(4, new Object[] { secret }, this);
      return;
    }
    this.secret = secret;
  }

  public void setSize(long size)
  {
    if (ASMUtils.getInterface("753f7121ad2d83a41f27020039c648d2", 6) != null) {
      ASMUtils.getInterface("753f7121ad2d83a41f27020039c648d2", 6).accessFunc(6, new Object[] { new Long(size) }, this);
      return;
    }
    this.size = size;
  }

  public void setTitle(String title)
  {
    if (ASMUtils.getInterface("753f7121ad2d83a41f27020039c648d2", 12) != null) {
      ASMUtils.getInterface("753f7121ad2d83a41f27020039c648d2", 12).accessFunc(12, new Object[] { title }, this);
      return;
    }
    this.title = title;
  }

  public void setUrl(String url)
  {
    if (ASMUtils.getInterface("753f7121ad2d83a41f27020039c648d2", 19) != null) {
      ASMUtils.getInterface("753f7121ad2d83a41f27020039c648d2", 19).accessFunc(19, new Object[] { url }, this);
      return;
    }
    this.url = url;
  }

  public void writeToParcel(Parcel parcel, int flags)
  {
    // A patch at index 21 takes over serialization entirely; it must still write what the Parcel
    // constructor expects to read.
    if (ASMUtils.getInterface("753f7121ad2d83a41f27020039c648d2", 21) != null) {
      ASMUtils.getInterface("753f7121ad2d83a41f27020039c648d2", 21).accessFunc(21, new Object[] { parcel, new Integer(flags) }, this);
      return;
    }
    // The write order is title, fileName, cover, size, secret, path, url, duration, ext; adding or
    // moving a field here without the same change in the reader shifts every later read.
    ParcelUtil.writeToParcel(parcel, this.title);
    ParcelUtil.writeToParcel(parcel, this.fileName);
    ParcelUtil.writeToParcel(parcel, this.cover);
    // size and duration are passed boxed, and the reader gets size back as a Long and duration
    // through a separate int reader.
    ParcelUtil.writeToParcel(parcel, Long.valueOf(this.size));
    ParcelUtil.writeToParcel(parcel, this.secret);
    ParcelUtil.writeToParcel(parcel, this.path);
    ParcelUtil.writeToParcel(parcel, this.url);
    ParcelUtil.writeToParcel(parcel, Integer.valueOf(this.duration));
    ParcelUtil.writeToParcel(parcel, this.ext);
  }

  /**
   * It does no patch lookup and sets only the five arguments, for example obtain("t", "/v.mp4",
   * 30, "s", "e") leaves url null and size 0.
   */
  private IMVideoMessage(String title, String path, int duration, String secret, String ext)
  {
    this.title = title;
    this.path = path;
    this.duration = duration;
    this.secret = secret;
    this.ext = ext;
  }

  // Reads the fields in the same order writeToParcel writes them.
  public IMVideoMessage(Parcel parcel)
  {
    // Each read goes through a setter, so a patch on any setter also takes effect while
    // unparceling.
    setTitle(ParcelUtil.readFromParcel(parcel));
    setFileName(ParcelUtil.readFromParcel(parcel));
    setCover(ParcelUtil.readFromParcel(parcel));
    Long size = ParcelUtil.readLongFromParcel(parcel);
    // A null size read back becomes 0, which matches the default of a size that was never set.
    setSize(size != null ? size.longValue() : 0L);
    setSecret(ParcelUtil.readFromParcel(parcel));
    setPath(ParcelUtil.readFromParcel(parcel));
    setUrl(ParcelUtil.readFromParcel(parcel));
    setDuration(ParcelUtil.readIntFromParcel(parcel));
    setExt(ParcelUtil.readFromParcel(parcel));
  }

  public int describeContents()
  {
    if (ASMUtils.getInterface("753f7121ad2d83a41f27020039c648d2", 20) != null) {
      return ((Integer)ASMUtils.getInterface("753f7121ad2d83a41f27020039c648d2", 20).accessFunc(20, new Object[0], this)).intValue();
    }
    // Returning 0 marks the content as holding no special objects such as file descriptors.
    return 0;
  }
}
