/*
 * The products this client can be built or activated as. The first eight keep the order that
 * KnownProducts and the navigation policy switch on; brand is the product's lowercase name.
 */
package awg.share.product.config

enum class ProductId(@JvmField val brand: String) {
    ULTA("ulta"),
    UBOOST("uboost"),
    NARUZHU("naruzhu"),
    SOTKA("sotka"),
    VPNEKO("vpneko"),
    PEREMEN("peremen"),
    NAZARLINK("nazarlink"),
    GOLOS("golos"),
    SOTKAVPN("sotkavpn"),
    MAGIC("magic"),
    NAZARSTORE("nazarstore"),
    NAZARSTORE_PLUS("nazarstore_plus"),
}
