package com.quaroza.kernel.data.config

/**
 * 配置中心数据实体对象
 */
data class ConfigAll(
    val error: Error? = null,
    /**
     * 资产页改版
     */
    val assetPageEdition: String? = null,

    /**
     * 发现页改版
     */
    val discoverPageEdition: String? = null,

    /**
     * 首页改版
     */
    val homePageEdition: String? = null,

    /**
     * 持仓期权数据项配置
     */
    val portfolioOptionDataField: List<BFFConfig>? = null,

    /**
     * 行情页标签栏
     */
    val quoteTab: List<BFFConfig>? = null,

    /**
     * 行情页股票标签栏
     */
    val quoteStockTab: List<BFFConfig>? = null,

    /**
     * 行情页非主要指数配置
     */
    val chartMinorIndex: List<ChartMinorIndex>? = null,

    /**
     * 首页模块
     */
    val homeModule: List<BFFConfig>? = null,

    /**
     * 首页模块智推
     */
    val homeModuleRecommend: List<BFFConfig>? = null,

    /**
     * 持仓成本算法配置
     */
    val portfolioCostAlgo: List<PortfolioCostAlgo>? = null,

    /**
     * 持仓数据项配置
     */
    var portfolioDataField: List<PortfolioDataField>? = null,

    /**
     * 账户币种配置
     */
    val currencyConfig: List<CurrencyConfig>? = null,

    /**
     * 资产总览模块配置
     */
    val portfolioModule: List<PortfolioModule>? = null,

    /**
     * 行情详情模块
     */
    val quoteDetailModule: List<QuoteDetailModule>? = null,

    /**
     * 行情详情页改版
     */
    val quoteDetailPageEdition: String? = null,

    /**
     * 交易按钮样式
     */
    val tradeBtnStyle: String? = null,

    /**
     * 交易页改版
     */
    val tradePageEdition: String? = null,

    /**
     * 主图指标配置
     */
    val majorChartIndicatrix: List<ChartIndicatrix>? = null,

    /**
     * 当前价格标记线
     */
    val quoteDetailCurrentPriceLine: List<ChartPriceLineConfig>? = null,

    /**
     * 副图指标配置
     */
    val minorChartIndicatrix: List<ChartIndicatrix>? = null,

    /**
     * 自选股小图表配置
     */
    val watchListMiniChart: List<WatchlistConfig>? = null,

    /**
     * 资产主页改版
     */
    val portfolioPageEdition: String? = null,

    /**
     * 功能区展示数量
     */
    val portfolioFunctionModuleAppearCount: Int? = null,

    /**
     * 资产主页底部模块
     */
    val portfolioModuleBelowAsset: List<PortfolioFunctionEntry>? = null,

    /**
     * 功能区任务池
     */
    val portfolioFunctionModule: List<PortfolioFunctionEntry>? = null,

    /**
     * 高阶功能区任务池
     */
    val portfolioFunctionModulePro: List<PortfolioFunctionEntry>? = null,

    /**
     * 经济日历地区配置
     */
    val economicCalendarRegion: List<EconomicCalendarRegion>? = null,

    /**
     * 组合推荐市场
     */
    val investRecommendMarket: List<BFFConfig>? = null,

    /**
     * 发帖入口 社区或者资讯tab
     */
    val communityOrNews: String? = null,

    /**
     * 转换配置
     */
    val convertConfig: List<ConvertConfig>? = null,

    /**
     * TigerGPT 入口配置
     */
    val tigerGpt: List<BFFConfig>? = null,

    /**
     * 个性化规则列表
     */
    val personalizeRuleList: List<BFFPersonalizeRuleItem>? = null,

    /**
     * TigerGPT 链接
     */
    val tigerGptLink: String? = null,

    /**
     * 模块规则列表
     */
    var moduleRuleList: List<ModuleRuleListItem>? = null,

    /**
     * 期权标的配额
     */
    val optionSymbolQuota: Map<String,Int>? = null,

    /**
     * 账户内买卖详情展示位置开关
     */
    val accountAssetDetailSwitch: String? = null,

    /**
     * 资产页账户模块展开状态 (open / close)
     */
    val portfolio: String? = null,
)
