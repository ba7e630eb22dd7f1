package calnenix.parking.service.di;

import java.io.Serializable;

/**
 * One document of the GetDocumentDataSet array (help entry, agreement, about text, share text).
 * Serializable because a help entry is handed to the detail screen as an Intent extra.
 */
public class GetDocumentDataSetResult implements Serializable {

    private String id;
    private String title;
    private String content;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
