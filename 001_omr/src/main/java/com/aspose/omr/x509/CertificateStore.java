/*
 * Keeps certificate lists in a process-wide static map keyed by "name/location", so every instance
 * built on the same pair reads and writes one shared list. An instance must be opened before use:
 * open sets its open and writable flags, addRange needs writable, and getCertificates needs open.
 * All access to the shared lists goes through stored() while holding the map's lock, and reads
 * hand out a copy.
 */
package com.aspose.omr.x509;

import com.aspose.omr.crypto.CryptographicException;

import java.util.HashMap;
import java.util.Map;

/**
 * A named certificate store, held in memory for the life of the process. Stores opened with
 * the same name and location share their certificates.
 */
public class CertificateStore
{
	/** The personal store ("My"). */
	private static final short DEFAULT_NAME = 5;
	/** The current user's location. */
	private static final int DEFAULT_LOCATION = 1;

	/**
	 * Shared by every instance and guarded by synchronizing on the map itself.
	 */
	private static final Map<String, CertificateCollection> STORES = new HashMap<String, CertificateCollection>();

	private final String key;
	private boolean open;
	private boolean writable;

	/**
	 * The current user's personal store.
	 */
	public CertificateStore()
	{
		this(DEFAULT_NAME, DEFAULT_LOCATION);
	}

	public CertificateStore(short storeName, int storeLocation)
	{
		// For example, store 5 at location 1 gives "5/1". Distinct pairs never collide, because
		// both parts are decimal numbers joined by '/'.
		this.key = storeName + "/" + storeLocation;
	}

	/**
	 * Opens the store; flags 0 opens it read-only, 1 or 2 also for writing.
	 */
	public void open(int flags)
	{
		open = true;
		// Only the low two bits count: flags 0 or 4 give a read-only store, while 1, 2 or 3 make
		// it writable.
		writable = (flags & 3) != 0;
	}

	public void close()
	{
		// Closing clears only this instance's flags; the shared certificates stay in place for
		// other instances and later opens.
		open = false;
		writable = false;
	}

	/**
	 * Adds the certificates that the store does not hold yet.
	 */
	public void addRange(CertificateCollection certificates)
	{
		if (!writable)
		{
			throw new CryptographicException("The store is not open for writing.");
		}

		synchronized (STORES)
		{
			CertificateCollection stored = stored();
			for (X509Certificate2 certificate : certificates)
			{
				// contains relies on X509Certificate2.equals, which compares DER bytes, so a
				// certificate loaded twice is added once. Duplicates within the argument are
				// skipped too, since each add is visible to the next check.
				if (!stored.contains(certificate))
				{
					stored.add(certificate);
				}
			}
		}
	}

	/**
	 * Gets a copy of the certificates in the store.
	 */
	public CertificateCollection getCertificates()
	{
		if (!open)
		{
			throw new CryptographicException("The store is not open.");
		}

		synchronized (STORES)
		{
			CertificateCollection result = new CertificateCollection();
			// Callers can change the copy without touching the shared list, but the certificate
			// objects themselves are shared.
			result.addAll(stored());
			return result;
		}
	}

	private CertificateCollection stored()
	{
		// Creates and registers an empty list the first time a key is used, even on a read.
		// Callers must already hold the STORES lock.
		CertificateCollection stored = STORES.get(key);
		if (stored == null)
		{
			stored = new CertificateCollection();
			STORES.put(key, stored);
		}

		return stored;
	}
}
