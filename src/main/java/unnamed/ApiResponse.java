package unnamed;

import java.util.ArrayList;

/**
 * The envelope of every JSON answer: a status code, a message and the data list.
 */
public class ApiResponse<T> {
    private int status;
    private String message;
    private ArrayList<T> data;

    public ApiResponse(int status, String message) {
        this.status = status;
        this.message = message;
    }

    /**
     * Only status 200 counts as success; every other code, other 2xx values included, does not.
     */
    public boolean isSuccess() {
        return status == 200;
    }

    /**
     * Null until set or parsed from an answer that carries a data list, so callers must check.
     */
    public ArrayList<T> getData() {
        return data;
    }

    public void setData(ArrayList<T> data) {
        this.data = data;
    }
}
