/*
 * Wraps another OkHttp RequestBody so that every chunk written while the request is sent is
 * counted and reported to a ProgressRequestListener. Each writeTo builds a buffered sink over a
 * counting ForwardingSink, lets the wrapped body write into it, then flushes. Content type
 * and length come straight from the wrapped body. Each method first asks ASMUtils.getInterface for
 * a handler under its own key; if one is returned, the call goes to its accessFunc and the local
 * code is skipped.
 */
package ctrip.android.http;

import com.hotfix.patchdispatcher.ASMUtils;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody
{
  private final RequestBody requestBody;
  private final ProgressRequestListener progressListener;
  private BufferedSink bufferedSink;
  
  public ProgressRequestBody(RequestBody requestBody, ProgressRequestListener progressListener)
  {
    this.requestBody = requestBody;
    this.progressListener = progressListener;
  }
  
  private Sink sink(Sink sink)
  {
    if (ASMUtils.getInterface("dfdf017dab99c5d6fab037a94dc053b4", 4) != null) {
      return (Sink)ASMUtils.getInterface("dfdf017dab99c5d6fab037a94dc053b4", 4).accessFunc(4, new Object[] { sink }, this);
    }
    return new ForwardingSink(sink)
    {
      // Both counters live in this one sink instance, so they keep adding up across every write
      // made through it.
      public long bytesWritten = 0L;
      public long totalLength = 0L;
      
      @Override
      public void write(Buffer buffer, long byteCount)
        throws IOException
      {
        if (ASMUtils.getInterface("4ace21c66e951bdab26ffda609df5d7a", 1) != null)
        {
          ASMUtils.getInterface("4ace21c66e951bdab26ffda609df5d7a", 1).accessFunc(1, new Object[] { buffer, new Long(byteCount) }, this);
          return;
        }
        super.write(buffer, byteCount);
        // total length is looked up lazily on the first write
        if (this.totalLength == 0L) {
          // A length of -1 stays nonzero and is not asked for again; a length of 0 is asked for
          // again on every write.
          this.totalLength = ProgressRequestBody.this.contentLength();
        }
        this.bytesWritten += byteCount;
        ProgressRequestListener listener = ProgressRequestBody.this.progressListener;
        long written = this.bytesWritten;
        long total = this.totalLength;
        // The last flag is true only when the running count equals the length exactly. For
        // example, writes of 4096 and 904 bytes against a length of 5000 report (4096, 5000,
        // false) and then (5000, 5000, true).
        listener.onRequestProgress(written, total, written == total);
      }
    };
  }
  
  public long contentLength()
    throws IOException
  {
    if (ASMUtils.getInterface("dfdf017dab99c5d6fab037a94dc053b4", 2) != null) {
      return ((Long)ASMUtils.getInterface("dfdf017dab99c5d6fab037a94dc053b4", 2).accessFunc(2, new Object[0], this)).longValue();
    }
    return this.requestBody.contentLength();
  }
  
  public MediaType contentType()
  {
    if (ASMUtils.getInterface("dfdf017dab99c5d6fab037a94dc053b4", 1) != null) {
      return (MediaType)ASMUtils.getInterface("dfdf017dab99c5d6fab037a94dc053b4", 1).accessFunc(1, new Object[0], this);
    }
    return this.requestBody.contentType();
  }
  
  public void writeTo(BufferedSink bufferedSink)
    throws IOException
  {
    if (ASMUtils.getInterface("dfdf017dab99c5d6fab037a94dc053b4", 3) != null)
    {
      ASMUtils.getInterface("dfdf017dab99c5d6fab037a94dc053b4", 3).accessFunc(3, new Object[] { bufferedSink }, this);
      return;
    }
    // Each writeTo makes a new buffered sink over the sink it is given, so a body written again
    // (a retry or redirect) goes to the new sink and its counters start again from zero.
    this.bufferedSink = Okio.buffer(sink(bufferedSink));
    this.requestBody.writeTo(this.bufferedSink);
    // Flushing pushes bytes still held in the buffer through the counting sink, so the final
    // progress callback fires before writeTo returns.
    this.bufferedSink.flush();
  }
}
