package base.stock.discovery.data

//期权异动个股
data class TopOptionStock(
    //变动率
    var changeRate: Double?,
    //异动次数
    var count: Int?,
    //最新价
    var latestPrice: Double?,
    //市场
    var market: String?,
    //股票名字
    var name: String?,
    //期权信息
    var options: List<OptionsBean>?,
    //股票代码
    var stock: String?
)
