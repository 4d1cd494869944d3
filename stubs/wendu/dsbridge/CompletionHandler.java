// Stand-in for the DSBridge reply handle given to a Java method called from page JavaScript.
package wendu.dsbridge;

public interface CompletionHandler<T> {

    void complete(T retValue);
}
