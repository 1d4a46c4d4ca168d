/*
 * Cache-clearing callback for a chat message adapter. When clearing completes it detaches the
 * app-wide audio player's callback and redraws every row; progress reports are ignored.
 */
package app.chat;

import cache.CacheCallback;
import app.audio.AudioPlayer;

public class CacheClearCallback implements CacheCallback {
    
    public final ChatMessageAdapter adapter;
    
    public CacheClearCallback(ChatMessageAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onComplete(long size) {
        AudioPlayer.getInstance(ChatMessageAdapter.contextOf(adapter).getApplicationContext()).setCallback(null);
        adapter.notifyDataSetChanged();
    }
    
    @Override
    public void onProgress(long done, long count) {
        
    }
    
}
