package app.model;

/**
 * The media API's answer for a link (InstaApi.fetchByUrl): statusCode "200" and, in data, the
 * video's URL.
 */
public class ResponseDataModel {
    private String statusCode;
    private String data;

    public String getStatusCode() {
        return statusCode;
    }

    public String getData() {
        return data;
    }
}
