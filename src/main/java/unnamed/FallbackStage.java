/*
 * Lists three stages named fsPriv, fsPriv2 and fsHttp, in declaration order.
 */
package unnamed;

public enum FallbackStage {
    fsPriv,
    fsPriv2,
    fsHttp
}
