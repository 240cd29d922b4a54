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

    /**
     * The INDEX file holds five header lines, of which the fourth is the key count, followed by
     * one key-tab-number line per key.
     */
    public ResourceArchive(String bp, final StreamFilter filter) 
      throws IOException {
        if (bp == null) {
            throw new IllegalArgumentException("null");
        }
        
        // Ensures exactly one slash between the base path and the file names.
        if (!bp.endsWith("/")) {
            bp += "/";
        }
        
        basePath = bp;
        InputStream in = getClass().getResourceAsStream(basePath + "INDEX");
		
		try {
			ByteSource reader = new ByteSource(filter.setSource(in));

			// These header values are unused, but each must still parse as an integer or construction
			// fails.
			Integer.parseInt(reader.readLine());
			Integer.parseInt(reader.readLine());
			Integer.parseInt(reader.readLine());
			count = Integer.parseInt(reader.readLine());
			Integer.parseInt(reader.readLine());
		
			keys = new String[count];
			offsets = new int[count];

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
    // Keys must be sorted by String.compareTo for this search to be valid.
    String[] sl = keys;

    String stringKey = key;
    int intKey;
    
    int j = sl.length - 1;
    int k = 0;

    // binary search for the index file that may hold the key
    while (true) {
      if (k <= j) {
        int i1 = k + j >> 1;

        int cmp = stringKey.compareTo(sl[i1]);

        if (i1 >= 0 && i1 <= j) {
          if (cmp > 0) {
            k = i1 + 1;
            continue;
          }
          if (cmp < 0) {
            j = i1 - 1;
            continue;
          }
          intKey = i1;
          break;
        }
      }
      // On a miss the insertion point is encoded as -(k + 1).
      intKey = -(k + 1);
      break;
    }

    // A key before the first entry goes to file 0; otherwise it goes to the file whose first key
    // precedes it. For keys b, m, t and key p, the result is -3, giving file i1.
    if(intKey < 0){                     
      if(intKey == -1){
        intKey = 0;         
      }
      else {
        intKey = -intKey - 1;
        intKey--;
      }
    }

    System.out.println(new StringBuffer().append("index: ").append(intKey).toString());
		
		if (intKey > -1) {
      InputStream in = getClass().getResourceAsStream(basePath + "i" + intKey);
			ByteSource reader = new ByteSource(in);

			String line;
			try {
				// Entry lines read key, three integers and an optional label, split by tabs; an
				// empty line or end of stream ends the scan.
				while ((line = reader.readLine()) != null && line.length() > 0) {
					int pos = line.indexOf('\t');
					
					if (key.equals(line.substring(0, pos))) {
						String[] chunks = StringUtil.split(line, "\t");
						ArchiveEntryRef ref = new ArchiveEntryRef(
								this, 
								chunks[0],
								(Integer.parseInt(chunks[1])), 
								(Integer.parseInt(chunks[2])), 
								(Integer.parseInt(chunks[3])), 
								(chunks.length > 4) ? chunks[4] : null);
						return ref;
					}
				}
			} catch (Exception e) {
        e.printStackTrace();
			} finally {
				try { reader.close(); } catch (IOException e) { }
			}
		}
		
    return null;
  }

	/**
	 * Returns the entry's label, or null when the key is not found.
	 */
	public final String readEntry(final String key) {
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
