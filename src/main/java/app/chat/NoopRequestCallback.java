/*
 * A RequestCallback<Void> whose success, failure and exception methods all do nothing, so a
 * request can be issued without reacting to how it ends.
 */
package app.chat;

import com.netease.nimlib.sdk.RequestCallback;

public class NoopRequestCallback implements RequestCallback<Void> {
    
    public final ChatMessageAdapter adapter;
    
    public NoopRequestCallback(ChatMessageAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onSuccess(Void param) {
        
    }
    
    @Override
    public void onFailed(int code) {
        
    }
    
    @Override
    public void onException(Throwable exception) {
        
    }
}
