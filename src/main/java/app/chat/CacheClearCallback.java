package app.chat;

import cache.CacheCallback;
import cache.CacheManager;

public class CacheClearCallback implements CacheCallback {
    
    public final ChatMessageAdapter adapter;
    
    public CacheClearCallback(ChatMessageAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onComplete(long size) {
        CacheManager.getInstance(ChatMessageAdapter.getAdapterContext(adapter).getApplicationContext()).clearCache(null);
        adapter.notifyDataSetChanged();
    }
    
    @Override
    public void onProgress(long done, long count) {
        
    }
    
}
