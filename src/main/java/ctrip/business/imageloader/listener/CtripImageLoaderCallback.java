package ctrip.business.imageloader.listener;

/**
 * Hook the app may hand to CtripImageLoaderConfig.Builder.setImageLoaderCallBack; the loader keeps
 * it in its config.
 */
public interface CtripImageLoaderCallback {
}
