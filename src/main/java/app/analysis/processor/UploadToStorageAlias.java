/*
 * Wraps DocumentProcessor.uploadToStorage as a four-argument function bound to one processor, so
 * it can be passed to uploadContent as the upload function. invoke casts the bytes, key, analysis
 * type and callback, rejects nulls, and forwards them together with the processor held as
 * receiver. The constructor records arity 4, the bound processor, the owner class, the target name
 * and its JVM signature.
 */
package app.analysis.processor;

import app.analytics.AnalysisType;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class UploadToStorageAlias
        extends FunctionReferenceImpl
        implements Function4 {
    @Override
    public Object invoke(Object value1, Object value2, Object value3, Object value4) {
        byte[] bytes = (byte[]) value1;
        String key = (String) value2;
        AnalysisType analysisType = (AnalysisType) value3;
        Function1 callback = (Function1) value4;
        Intrinsics.checkNotNullParameter(bytes, "p1");
        Intrinsics.checkNotNullParameter(key, "p2");
        Intrinsics.checkNotNullParameter(analysisType, "p3");
        Intrinsics.checkNotNullParameter(callback, "p4");
        // receiver is the processor given to the constructor.
        DocumentProcessor.uploadToStorage((DocumentProcessor) this.receiver
                , bytes, key
                , analysisType
                , callback
        );
        return Unit.INSTANCE;
    }

    public UploadToStorageAlias(DocumentProcessor processor) {
        super(4, processor, DocumentProcessor.class, "uploadToStorage",
                "uploadToStorage([BLjava/lang/String;Lcom/telbetix/whosthis/analytics/AnalysisType;Lkotlin/jvm/functions/Function1;)V",
                0);
    }
}
