package ctrip.android.http;

/** Told about a url that the server answered with a rate-limit status (429 to 432). */
public interface IHttpAntiBotPolicy {
    void antiBot(String url);
}
