/*
 * Loads a theme resource by passing it through an HtmlTokenizer with a ThemeContext that holds
 * this loader, the registry, a fresh image cache and the theme's directory. The static colorOf,
 * sizeOf and imageOf wrappers expose the private parsers, and each returns 0 or null instead of
 * throwing.
 */
package unnamed;

import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public final class ThemeLoader {
	
	public ThemeLoader () {
	}
	
	/**
	 * Loads a theme file into the registry. Errors are reported on System.out.
	 * 
	 * @param path full resource path of the theme file
	 * @param registry registry receiving the theme entries
	 * @return true if the theme was parsed
	 */
	public final boolean load (String path, Registry registry) {
		if (path.indexOf('/') < 0) {
			System.out.println("Illegal path. Use full path");
			return false;
		}
		// Keeps the trailing slash, so "/themes/dark.xml" gives "/themes/" as the base for image
		// names.
		String baseDir = path.substring(0, path.lastIndexOf('/')+1);
		if (!baseDir.endsWith("/")) {
			System.out.println("Path sould end with / character");
			return false;
		}
		InputStream in = getClass().getResourceAsStream(path);
		if (in == null) {
			System.out.println("Theme file not found");
			return false;
		}
		ThemeContext context = new ThemeContext(this
				, registry, new Hashtable(), baseDir);
		HtmlTokenizer tokenizer = new HtmlTokenizer(context);
		try {
			tokenizer.parse(new Utf8Reader(in));
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		} finally {
			// The stream is closed whether parsing succeeds or fails.
			try { in.close(); } catch (Exception ex) { }
		}
	}
	
	// skips the leading character (the '#') and reads the rest as hex
	private static int parseColor(Object value) {
		if (value != null) {
	        try {
	            // Parses through Long so that eight hex digits with alpha fit before the cast. For
	            // example, "#FF000000" yields -16777216, where Integer.parseInt would fail.
	            return (int)Long.parseLong(value.toString().substring(1), 16);
	        } catch (Exception e) {
	            System.out.println("Error in praper color: " + value);
	        }
		}
		return 0;
	}
	
	private static int parseSize(Object value) {
		if (value != null) {
	        try {
	            return Integer.parseInt(value.toString());
	        } catch (Exception e) {
	            System.out.println("Error in praper size: " + value);
	        }
		}
		return 0;
	}
	
	private static Image loadImage(Hashtable cache, String parent, Object value) {
		if (value != null) {
	    	// The cache key is the raw value without the parent directory, so the same name loaded
	    	// under two directories shares one image.
	    	Image image = (Image) cache.get(value);
	    	if (image != null) {
	    		return image;
	    	}
	        try {
	            // The resource path is the parent directory joined directly to the value.
	            image = Image.createImage(parent + value);
	            cache.put(value, image);
	            return image;
	        } catch (Exception e) {
	            System.out.println("Image not found: " + parent + value);
	            e.printStackTrace();
	        }
		}
		return null;
	}

	static int colorOf(ThemeLoader loader, Object value) {
		return parseColor(value);
	}

	static int sizeOf(ThemeLoader loader, Object value) {
		return parseSize(value);
	}

	static Image imageOf(ThemeLoader loader, Hashtable cache, String parent, Object value) {
		return loadImage(cache, parent, value);
	}
}
