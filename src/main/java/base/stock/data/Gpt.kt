package base.stock.data

/** The pages that show the GPT entry: [page] is the key of its visibility setting, [pageCh] the name used in records. */
enum class Gpt(val page: String, val pageCh: String) {
    HomePage("HomePage", "首页"),
    SymbolPage("SymbolPage", "标的页")
}
