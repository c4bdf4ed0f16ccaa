package com.aspose.omr.imaging4;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.filter3.ResourceFactory;

/**
 * Caches one RefCountedStream per inner-stream key and tracks how many callers hold it.
 */
public class SyncStreamFactory implements ResourceFactory {
	private ByteKeyedMap<RefCountedStream.StreamKey, RefCountedStream> cache;
	private Object lock;

	protected SyncStreamFactory() {
		this.cache = new ByteKeyedMap<RefCountedStream.StreamKey, RefCountedStream>();
		this.lock = new Object();
	}

	private static ResourceFactory instance;
	public static ResourceFactory getInstance() {
		// Created lazily on first call.
		return instance != null ? instance : (instance =  new SyncStreamFactory());
	}

	/**
	 Create new synchronized resource, that uses the base resource internally.

	 @param innerResource Base resource.

	 @return Synchronized resource.
	*/
	@Override
	public final RefCountedStream createResource(ByteStream innerResource) {
		return createResource(innerResource, false);
	}

	/**
	 Create new synchronized resource, that uses the base resource internally
	 and selects the right action when the base resource must be disposed.

	 @param innerResource Base resource.
	 @param disposeInnerResource When set to true the base resource
	 is disposed if the cached synchronized resource wraps another instance.

	 @return Synchronized resource.
	*/
	@Override
	public final RefCountedStream createResource(ByteStream innerResource, boolean disposeInnerResource) {
		if (innerResource == null) {
			throw new ArgumentNullException("stream");
		}

		synchronized (lock) {
			RefCountedStream syncStream;

			RefCountedStream.StreamKey key = new RefCountedStream.StreamKey(innerResource);
			RefCountedStream[] usefulStreams = new RefCountedStream[] {null};
			boolean found = cache.tryGetValue(key, usefulStreams);
			syncStream = usefulStreams[0];
			if (!found) {
				syncStream = new RefCountedStream(innerResource);
				// A new wrapper is released once here and retained once below, so new and cached
				// entries follow the same retain path.
				syncStream.release();
				cache.add(key, syncStream);
			}

			// The cached wrapper may hold a different instance that maps to the same key. In that
			// case the given stream is disposed only when the caller asks for it.
			if (!innerResource.equals(syncStream.getInnerStream())) {
				if (disposeInnerResource) {
					innerResource.dispose();
				}
			}

			// Each returned wrapper carries one retain from this call, which should be balanced by
			// one release.
			syncStream.retain();
			return syncStream;
		}
	}

	/**
	 Gets a synchronized resource that uses specific base resource, if exists.

	 @param innerResource Base resource.
	 @param useResource If exists, specific synchronized resource
	 that uses the base resource internally. Otherwise - null.

	 @return True if has the synchronized resource for specific base stream; otherwise - false.
	*/
	public final boolean tryGetSyncStream(ByteStream innerResource, RefCountedStream[] useResource) {
		if (innerResource == null) {
			throw new ArgumentNullException("stream");
		}
		int iterator = 0;

		boolean found = false;

		synchronized (lock) {
			RefCountedStream.StreamKey key = new RefCountedStream.StreamKey(innerResource);
			found = cache.tryGetValue(key, useResource);
		}
		return found;
	}

	/**
	 Releases a synchronized resource and removes it from the cache
	 when no references to it remain.

	 @param resource The resource to use.
	*/
	@Override
	public final void release(RefCountedStream resource) {
		if (resource == null) {
			throw new ArgumentNullException("syncStream");
		}

		synchronized (lock) {
			ByteStream innerResource = resource.getInnerStream();
			RefCountedStream syncStreamTmp = null;
			RefCountedStream.StreamKey key = new RefCountedStream.StreamKey(innerResource);
			RefCountedStream[] useResource = new RefCountedStream[] {null};
			boolean found = cache.tryGetValue(key, useResource);
			if (found) {
				syncStreamTmp = useResource[0];
				syncStreamTmp.release();
				// The entry leaves the cache once its count reaches zero or below. A resource with
				// no cache entry is ignored.
				if (syncStreamTmp.getRefCount() <= 0) {
					cache.remove(key);
				}
			}
		}
	}

	public final void releaseWrapper(PositionedStream wrapper) {
		if ((wrapper != null) && (!wrapper.isDisposed()))
			synchronized (wrapper.get()) {
				// Only a wrapper that does not own its stream releases the cached wrapper here.
				// The wrapper is disposed in both cases.
				if (!wrapper.isOwnsStream()) {
					// no disposing in further Dispose call occurs
					RefCountedStream[] innerStream = new RefCountedStream[] {null};
					boolean ok = RefCountedStream.findStream(wrapper, innerStream);

					if (ok) {
						RefCountedStream wrappedStream = innerStream[0];
						// Released through the shared instance rather than this one.
						getInstance().release(wrappedStream);
					}
				}
				wrapper.dispose();
				wrapper = null;
			}
	}
}
