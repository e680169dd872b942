/*
 * Provides the application object through a static getter, so screens can reach the single Volley
 * queue and image loader it creates on first use. The image loader shares that queue and caches
 * bitmaps in memory by URL.
 */
package com.sytevia;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * The application: holds the one Volley request queue every screen sends through, and an image
 * loader with a small in-memory bitmap cache.
 */
public class Controller extends Application {
    private static Controller instance;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until the application's onCreate has run, because the instance
        // is set here.
        instance = this;
    }

    public static synchronized Controller getInstance() {
        return instance;
    }

    /**
     * The queue is created the first time a request or the image loader needs it, and then reused.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        getRequestQueue().add(request);
    }

    public ImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = new ImageLoader(getRequestQueue(), new ImageLoader.ImageCache() {
                // With the default sizeOf, LruCache counts entries, so it holds up to 20 bitmaps
                // and evicts the least recently used one.
                private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);

                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return imageLoader;
    }
}
