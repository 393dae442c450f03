package mds.dragonlords.data.network.main;

/**
 * The state of a request: LOADING, then SUCCESS with its data or ERROR with its error.
 */
public class Resource<T> {

    public enum Status {LOADING, SUCCESS, ERROR}

    public final Status status;
    public final T data;
    public final Throwable error;

    /**
     * Private so the three factories keep the pairing: only SUCCESS carries data, only ERROR an
     * error, and LOADING neither.
     */
    private Resource(Status status, T data, Throwable error) {
        this.status = status;
        this.data = data;
        this.error = error;
    }

    public static <T> Resource<T> loading() {
        return new Resource<>(Status.LOADING, null, null);
    }

    public static <T> Resource<T> success(T data) {
        return new Resource<>(Status.SUCCESS, data, null);
    }

    public static <T> Resource<T> error(Throwable error) {
        return new Resource<>(Status.ERROR, null, error);
    }
}
