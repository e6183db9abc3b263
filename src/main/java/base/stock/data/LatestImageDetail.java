package base.stock.data;

/** The newest image in the media store: when it was changed and its content uri. */
public class LatestImageDetail {
    private long modifiedDate;
    private String uriWithId;

    public long getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(long modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public String getUriWithId() {
        return uriWithId;
    }

    public void setUriWithId(String uriWithId) {
        this.uriWithId = uriWithId;
    }
}
