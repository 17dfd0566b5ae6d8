/*
 * Stand-in for the web host's PDF viewer page (AppPDFWebApp/web/viewer.html and CtripAppPDFWebApp/web/viewer.html,
 * which the web containers' H5Fragment and H5PdfUtil load with a PDF's address as its file parameter), which can't be
 * had: a plain page that shows that file in an <object> in its #viewer (where the containers' script looks), with a
 * link to the file where the WebView shows no PDF itself.
 */
package server.web;

import java.nio.charset.StandardCharsets;

import server.StandInServer;

public class PdfViewerService implements StandInServer.Service {
    /** The viewer page under either web app. */
    public static final String PATH = "web/viewer.html";

    @Override
    public StandInServer.Answer answer(StandInServer.Received request, StandInServer server) {
        String file = request.queryParameter("file");
        file = file == null ? "" : file.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>PDF</title></head><body style=\"margin:0\"><div id=\"viewer\"><object data=\"" + file
                + "\" type=\"application/pdf\" style=\"width:100%;height:100vh\"><a href=\"" + file + "\">" + file
                + "</a></object></div></body></html>";
        return new StandInServer.Answer(200, "text/html;charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }
}
