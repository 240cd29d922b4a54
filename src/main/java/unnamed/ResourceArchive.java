/*
 * Reads an INDEX file through the given StreamFilter at construction. The file has five integer
 * header lines, the fourth being the entry count, followed by that many lines of key, tab and
 * number. A lookup binary-searches these keys to choose an index file "i<n>", then scans that file
 * for a line whose first tab field equals the key. It builds an ArchiveEntryRef from that line,
 * which openStream wraps in a ChunkedInputStream and from which readLabel takes the label.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Provides access to indexed resource sets.
 */
public final class ResourceArchive implements ResourceSource {
	private String[] keys;
	
	private int[] offsets;
	
	private int count;	
    private String basePath;

    public ResourceArchive(String path, final StreamFilter filter) 
      throws IOException {
        if (path == null) {
            throw new IllegalArgumentException("null");
        }
        
        // The trailing slash lets file names be appended directly to the base path.
        if (!path.endsWith("/")) {
            path += "/";
        }
        
        basePath = path;
        InputStream in = getClass().getResourceAsStream(basePath + "INDEX");
		
		try {
			ByteSource reader = new ByteSource(filter.setSource(in));

			Integer.parseInt(reader.readLine());
			Integer.parseInt(reader.readLine());
			Integer.parseInt(reader.readLine());
			count = Integer.parseInt(reader.readLine());
			Integer.parseInt(reader.readLine());
		
			keys = new String[count];
			offsets = new int[count];

			// Each line is split at its first tab. The keys must be sorted for the binary search
			// in findEntry to work.
			for (int i = 0; i < count; i++) {
				String keyValue = reader.readLine();
				int pos = keyValue.indexOf("\t");
				keys[i] = new String(keyValue.substring(0, pos));
				offsets[i] = Integer.parseInt(keyValue.substring(pos + 1));
			}
		} finally {
			if (in != null) in.close();
		}
	}

  public final InputStream openStream(final String key) {
    ArchiveEntryRef ref = findEntry(key);
    return (ref == null) ? null : new ChunkedInputStream(this, ref);
  }
	
	/*
	 * Retrieves an entry from index
	 */
  private ArchiveEntryRef findEntry(final String key) {
    int fileIndex;
    
    int high = keys.length - 1;
    int low = 0;

    // binary search for the index file that may hold the key
    while (true) {
      if (low <= high) {
        int mid = low + high >> 1;

        int cmp = key.compareTo(keys[mid]);

        if (mid >= 0 && mid <= high) {
          if (cmp > 0) {
            low = mid + 1;
            continue;
          }
          if (cmp < 0) {
            high = mid - 1;
            continue;
          }
          fileIndex = mid;
          break;
        }
      }
      // On a miss the insertion point is encoded as -(low + 1).
      fileIndex = -(low + 1);
      break;
    }

    // A miss picks the entry before the insertion point, which is the last key that sorts below
    // the one searched; a miss before the first key falls back to entry 0. For keys a, m, t and
    // the key p, low ends at 2, the code is -3, and the index is 1 (m).
    if(fileIndex < 0){                     
      if(fileIndex == -1){
        fileIndex = 0;         
      }
      else {
        fileIndex = -fileIndex - 1;
        fileIndex--;
      }
    }

    System.out.println(new StringBuffer().append("index: ").append(fileIndex).toString());
		
		if (fileIndex > -1) {
      InputStream in = getClass().getResourceAsStream(basePath + "i" + fileIndex);
			ByteSource reader = new ByteSource(in);

			String line;
			try {
				// The scan ends at end of stream or at the first empty line.
				while ((line = reader.readLine()) != null && line.length() > 0) {
					int pos = line.indexOf('\t');
					
					if (key.equals(line.substring(0, pos))) {
						// A matching line holds a name, three integers and an optional fifth
						// field.
						String[] chunks = StringUtil.split(line, "\t");
						return new ArchiveEntryRef(
								this, 
								chunks[0],
								(Integer.parseInt(chunks[1])), 
								(Integer.parseInt(chunks[2])), 
								(Integer.parseInt(chunks[3])), 
								(chunks.length > 4) ? chunks[4] : null);
					}
				}
			} catch (Exception e) {
        // Any failure while reading is printed, and the lookup then returns null.
        e.printStackTrace();
			} finally {
				try { reader.close(); } catch (IOException e) { }
			}
		}
		
    return null;
  }

	public final String readLabel(final String key) {
		ArchiveEntryRef ref = findEntry(key);
		
		return (ref == null) ? null : ref.getLabel();
	}

    public final String getBasePath() {
        return basePath;
    }

    static String basePathOf(ResourceArchive archive) {
        return archive.basePath;
    }
	
} // end of class
