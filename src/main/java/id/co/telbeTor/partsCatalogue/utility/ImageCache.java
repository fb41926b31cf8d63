package id.co.telbeTor.partsCatalogue.utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.LruCache;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**<p>
 * image data cache class.
 * </p>
 *
 */
// CHECKSTYLE:OFF
public class ImageCache {
	/**　PNG. */
	private static final String	PNG				= ".png";

	/** mem use rate. */
	private static final int	HEAPSIZE		= 4;

	/** io buffer size. */
	private static final int	IO_BUFFER_SIZE	= 1024;

	/** image cache dir. */
	private static File			mCacheDir;

	/** mem cache. */
	private static LruCache<String, Bitmap> mMemoryCache;

	/** max size. */
	private static int			maxSize			= (int) (Runtime.getRuntime()
														  .maxMemory() / 1024);

	/** cache size. */
	private static int			memoryCacheSize	= maxSize / HEAPSIZE;

	/** compress format. */
	private static Bitmap.CompressFormat mCompressFormat = Bitmap.CompressFormat
			.JPEG;

	/** compress quality. */
	private static final int	mCompressQuality	= 100;

	/**
	 * initialize.
	 */
	private static void initialize() {

		// クリーンアップコード
		mCacheDir = new File(Environment.getExternalStorageDirectory()
									.getAbsolutePath() +
									"/yamaha-parts-catalogue");

		// When the folder already exists, files left from the previous run are deleted at start,
		// so the disk cache lasts only for one run.
		if (!mCacheDir.exists()) {
			mCacheDir.mkdirs();
		} else {
			File[] fileList = mCacheDir.listFiles();
			clearFiles(fileList);
		}

		// Any older memory cache is emptied before a new one replaces it.
		if (mMemoryCache != null) {
			mMemoryCache.evictAll();
			mMemoryCache = null;
		}
		// Sizes are in kilobytes: with a 256 MB heap the limit is 262144 / 4 = 65536 KB.
		mMemoryCache = new LruCache<String, Bitmap>(memoryCacheSize) {
			@Override
			protected int sizeOf(final String key, 
					final Bitmap bitmap) {
				// Matches the kilobyte unit of the limit, e.g. 1000 row bytes × 500 rows / 1024 =
				// 488 KB.
				return bitmap.getRowBytes() *
						bitmap.getHeight() / 1024;
			}
		};
	}

	/**
	 * get image.
	 *
	 * @param fileName
	 *            file name
	 * @return Bitmap
	 */
	public static Bitmap getImage(final String fileName) {
		// The first access sets up the cache and clears the cache folder.
		if (mMemoryCache == null) {
			initialize();
		}

		Bitmap bitmap = mMemoryCache.get(fileName);

		if (bitmap == null) {
			// バッファに存在しないので、ファイルを確認する
			String hashKey = ImageCache.getKeyHashString(fileName);

			String filepath = createFilePath(mCacheDir, hashKey);
			File filesource = new File(filepath);
			if (filesource.exists()) {
				// A disk hit is returned but not put back into the memory cache.
				bitmap = BitmapFactory.decodeFile(filepath);

			}
		}
		return bitmap;
	}

	/**
	 * set image.
	 *
	 * @param fileName
	 *            file name
	 * @param bitmap
	 *            Bitmap
	 */
	public static void setImage(final String fileName,
			final Bitmap bitmap) {
		try {
			if (mMemoryCache == null) {
				initialize();
			}

			// Names containing ".png" are saved as PNG, the rest as JPEG at full quality.
			if (fileName.contains(PNG)) {
				mCompressFormat = Bitmap.CompressFormat.PNG;
			} else {
				mCompressFormat = Bitmap.CompressFormat.JPEG;
			}

			// ファイルに保存
			String hashKey = ImageCache.getKeyHashString(fileName);
			String filepath = createFilePath(mCacheDir, hashKey);

			BufferedOutputStream stream = new BufferedOutputStream(
					new FileOutputStream(filepath), 
					IO_BUFFER_SIZE);
			// A null bitmap throws here and is caught below, so nothing is stored.
			try {
				bitmap.compress(mCompressFormat, mCompressQuality, stream);
				stream.flush();
			} finally {
				stream.close();
			}

			// bitmapのバッファに保存
			Bitmap oldbmp = mMemoryCache.put(fileName, bitmap);
			// A bitmap replaced under the same key is recycled, so callers must not keep using it.
			if (oldbmp != null) {
				if (!oldbmp.isRecycled()) {
					oldbmp.recycle();
				}
			}
			// 画像キャッシュディレクトリからの削除は行わない
		} catch (Exception e) {
			// Any failure is only printed; the caller gets no sign that storing failed.
			e.printStackTrace();
		}
	}

	/**
	 * clear cache.
	 */
	public static void clearCache() {
		// Clears both the memory cache and the files in the cache folder.
		initialize();
		System.gc();
	}

	/**
	 * hash string.
	 *
	 * @param fileName
	 *            file name
	 * @return string
	 */
	private static String getKeyHashString(final String fileName) {

		// File names come from the hash of the key, so two keys with the same hash share one file.
		return String.valueOf(Math.abs(fileName.hashCode()));
	}

	/**
	 * create file path.
	 *
	 * @param cacheDir
	 *            cachedir
	 * @param fileName
	 *            file name
	 * @return string
	 */
	public static String createFilePath(final File cacheDir,
			final String fileName) {
		return cacheDir.getAbsolutePath() + File.separator + fileName;
	}

	/**
	 * clear files.
	 *
	 * @param files
	 *            file array
	 */
	private static void clearFiles(final File[] files) {
		// Only files are deleted; subfolders are emptied but kept.
		for (int i = 0; i < files.length; i++) {
			File file = files[i];
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				clearFiles(file.listFiles());
			}
		}
	}
}
