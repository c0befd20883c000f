/*
 * Iterates S3 version summaries lazily. loadNextBatch fetches pages as needed and buffers one
 * summary in currentSummary, findMatchingSummary checks that summary against the configured key,
 * and next hands it out and clears the buffer. Both hasNext and next load first, so either one may
 * call S3.
 */
package app.s3.versions;

import com.amazonaws.services.s3.iterable.S3Versions;
import com.amazonaws.services.s3.model.ListVersionsRequest;
import com.amazonaws.services.s3.model.S3VersionSummary;
import com.amazonaws.services.s3.model.VersionListing;

import java.util.Iterator;

public final class S3VersionIterator implements Iterator {

  public final S3Versions versions;
  public VersionListing listing;
  public Iterator<S3VersionSummary> iterator;
  public S3VersionSummary currentSummary;

  public S3VersionIterator(S3Versions versions) {
    this.versions = versions;

    this.listing = null;
    this.iterator = null;

    this.currentSummary = null;
  }

  public final S3VersionSummary findMatchingSummary() {

    // A listing by key prefix can return other keys that start with it. The first such summary
    // yields null, so hasNext returns false.
    if (versions.getKey() != null) {
      if (currentSummary == null || !currentSummary.getKey()
        .equals(versions.getKey()))
        return null;
    }

    /*
     * If the user has specified an exact key we'll filter the list of versions to only
     * return that key.
     */

    return currentSummary;
  }

  public final void loadNextBatch() {
    VersionListing newListing = null;

    // Loops past empty truncated pages, stopping once the current page has items or no further
    // page follows.
    while ((listing == null) || (!iterator.hasNext() && listing.isTruncated())) {
      if (listing == null) {
        ListVersionsRequest request = new ListVersionsRequest();
        request.setBucketName(versions.getBucketName());
        if (versions.getKey() != null) {
          request.setPrefix(versions.getKey());
        } else {
          request.setPrefix(versions.getPrefix());
        }
        request.setMaxResults(versions.getBatchSize());
        newListing = versions.getS3().listVersions(request);
      } else {
        newListing = versions.getS3().listNextBatchOfVersions(listing);
      }
      listing = newListing;
      iterator = listing.getVersionSummaries().iterator();
    }

    if ((currentSummary == null) && iterator.hasNext()) {
      /*
       * If we don't yet have a marker, we'll just return the latest version of
       * the next key, whatever it may be.
       */
      currentSummary = iterator.next();
    }

  }

  @Override
  public boolean hasNext() {
    loadNextBatch();
    return (findMatchingSummary() != null);
  }

  @Override
  public Object next() {
    loadNextBatch();

    S3VersionSummary summary = findMatchingSummary();
    // Clearing the buffer makes the next load take a new summary. When nothing matches, next
    // returns null instead of throwing.
    currentSummary = null;

    return summary;
  }

  @Override
  public void remove() {
    throw new UnsupportedOperationException();
  }
}
