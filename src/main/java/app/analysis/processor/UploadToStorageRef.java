/*
 * Bound function reference to DocumentProcessor.uploadToStorage that takes four arguments, usable
 * wherever uploadContent expects its upload function. invoke casts each argument, rejects nulls
 * with the parameter labels p1 to p4, and calls uploadToStorage with the bound processor. The
 * constructor passes arity 4, the processor, the owner class, the name and the JVM signature.
 */
package app.analysis.processor;

import app.analytics.AnalysisType;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class UploadToStorageRef
  extends FunctionReferenceImpl
  implements Function4
{
  @Override
  public Object invoke(Object paramBytes, Object paramKey, Object paramAnalysisType, Object paramCallback)
  {
    byte[] bytes = (byte[]) paramBytes;
    String key = (String) paramKey;
    AnalysisType analysisType = (AnalysisType) paramAnalysisType;
    Function1 callback = (Function1) paramCallback;
    Intrinsics.checkNotNullParameter(bytes, "p1");
    Intrinsics.checkNotNullParameter(key, "p2");
    Intrinsics.checkNotNullParameter(analysisType, "p3");
    Intrinsics.checkNotNullParameter(callback, "p4");
    // Every argument has passed the null checks above, so uploadToStorage receives only non-null
    // values.
    DocumentProcessor.uploadToStorage((DocumentProcessor) this.receiver, bytes, key, analysisType, callback);
    return Unit.INSTANCE;
  }

  public UploadToStorageRef(DocumentProcessor paramDocumentProcessor)
  {
    super(4, paramDocumentProcessor, DocumentProcessor.class, "uploadToStorage",
        "uploadToStorage([BLjava/lang/String;Lcom/telbetix/whosthis/analytics/AnalysisType;Lkotlin/jvm/functions/Function1;)V",
        0);
  }
}
