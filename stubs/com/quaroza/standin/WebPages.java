// Stand-in for the web pages the SDK opens in its browser on the hosts the config centre points at the account
// server: the market-data questionnaire (WebApi.URL_QUALIFICATION, /activity/forapp/ttsdk/qualification.html,
// which hands its answer to the app's bridge) and the PDF reader (WebApi.getPdfWebReaderUrl,
// /reader/web/index.html?pdf=<address>, which shows the document it is given). The pages are the plain
// files pages/*.html beside this class.
package com.quaroza.standin;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

final class WebPages {

    private WebPages() {
    }

    static void install(StandInHttp s) {
        s.get("/activity/forapp/ttsdk/qualification.html", r -> new StandInHttp.Page(file("qualification.html")));
        s.get("/reader/web/index.html", r -> {
            String pdf = r.str("pdf", "");
            if (!pdf.matches("(?i)https?://.+")) throw new StandInHttp.HttpStatus(400, new StandInHttp.Page("<p>No PDF address was given.</p>"));
            String name = pdf.replaceAll("[?#].*$", "").replaceAll("^.*/", "");
            return new StandInHttp.Page(file("reader.html").replace("{{pdf}}", html(pdf.replace(" ", "%20"))).replace("{{name}}", html(name.isEmpty() ? "the PDF" : name)));
        });
    }

    private static String file(String name) {
        try (InputStream in = WebPages.class.getResourceAsStream("pages/" + name)) {
            if (in == null) throw new IllegalStateException("pages/" + name + " is not on the class path");
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
