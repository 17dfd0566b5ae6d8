package ctrip.android.pay.business.anim;

/** Something that plays an animation on a view: start it, end it. */
public interface Actable {

    void start();

    void end();
}
