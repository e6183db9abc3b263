/*
 * Draws one or more data sets as straight or Bezier-smoothed polylines with optional point circles
 * and value labels. When the data changes, each data set is flattened into segment quadruples
 * (this entry, next entry). Each frame, onDraw copies those into drawablePts, maps them to screen
 * positions, strokes the lines and then draws circles and labels. calcSuitableYposition uses
 * valueAreaUsed to keep labels apart. prepareMatrix shrinks and shifts fixMatrix so the plot is
 * inset by leftRightMargin and topBottomMargin.
 */
package com.quaroza.chart.renderer

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import com.quaroza.chart.config.BarChartConfig
import com.quaroza.chart.data.Data
import com.quaroza.chart.data.DataSet
import com.quaroza.chart.data.Entry
import com.quaroza.chart.interfaces.IMatrixConsumer
import com.quaroza.chart.interfaces.OnDataChangedListener

/**
 * @description 折线图渲染器
 */

open class LineChartRenderer(data: Data<Entry>) : ChartRenderer<Entry>(data), IMatrixConsumer {
  /**
   * Horizontal inset applied on each side by prepareMatrix; because it defaults to 24,
   * prepareMatrix takes its inset branch unless this is set to 0.
   */
  private var leftRightMargin = 24f
  /**
   * Only read when both leftRightMargin and topBottomMargin are 0; it then narrows the plot from
   * the right.
   */
  private var rightMargin = 0f
  /**
   * Per data set, 4 floats per entry in data units: the entry's x,y followed by the next entry's
   * x,y.
   */
  private var dataPts = emptyArray<FloatArray>()
  /**
   * Same layout as dataPts, rewritten each frame and then used as screen coordinates.
   */
  private var drawablePts = emptyArray<FloatArray>()
  private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    color = Color.WHITE
    strokeWidth = 3f
  }
  private val holoPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    color = Color.TRANSPARENT
    strokeWidth = 3f
  }
  private val valuePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    textAlign = Paint.Align.CENTER
    typeface = BarChartConfig.TYPE_FACE
    color =  BarChartConfig.VALUE_TEXT_COLOR
    textSize = BarChartConfig.VALUE_TEXT_SIZE
  }
  private val path = Path()
  /**
   * Per data set and coordinate index, the screen y of a label already drawn; 0 means the slot is
   * free, and it is cleared each frame.
   */
  var valueAreaUsed = emptyArray<FloatArray>()
  private var topBottomMargin : Float = 0f
  /**
   * Renamed for the JVM because the generated setter would otherwise clash with
   * setTopBottomSpace(Float).
   */
  @set:JvmName("assignTopBottomSpace")
  var topBottomSpace = 0.1f
  fun setTopBottomSpace(value: Float) {
      this.topBottomSpace = value
  }

  constructor(dataSet: DataSet<Entry>?) : this(if (dataSet == null) Data() else Data(dataSet))
  constructor(entries: List<Entry>) : this(Data(DataSet(entries)))

  init {
    drawValue = false
    data.addOnDataChangedListener(object : OnDataChangedListener() {
      override fun onChanged() {
        // Arrays are reallocated only when the number of data sets changes; otherwise the existing
        // slots are reused.
        if (dataPts.size != data.dataSets.size){
          dataPts = Array(data.dataSets.size) { floatArrayOf() }
          drawablePts = Array(data.dataSets.size) { floatArrayOf() }
          valueAreaUsed = Array(data.dataSets.size){floatArrayOf()}
        }
        for (j in data.dataSets.indices) {
          val dataSet = data.dataSets[j]
          // Example: entries (0,1),(1,3) give [0,1,1,3, 1,3,1,3]; the last entry pairs with
          // itself, so no segment runs past the end.
          if (dataPts[j].size != dataSet.dataCount * 4) { // 他点与自身的连线
            valueAreaUsed[j] = FloatArray(4 * dataSet.dataCount)
            dataPts[j] = FloatArray(4 * dataSet.dataCount)
            drawablePts[j] = FloatArray(4 * dataSet.dataCount)
          }

          for (i in 0 until (dataPts[j].size / 4)) {
            dataPts[j][i * 4] = dataSet[i].x
            dataPts[j][i * 4 + 1] = dataSet[i].y.toFloat()
            if (i + 1 < dataSet.dataCount) {
              dataPts[j][i * 4 + 2] = dataSet[i + 1].x
              dataPts[j][i * 4 + 3] = dataSet[i + 1].y.toFloat()
            } else {
              dataPts[j][i * 4 + 2] = dataSet[i].x
              dataPts[j][i * 4 + 3] = dataSet[i].y.toFloat()
            }
          }
        }
      }
    })
  }

  override fun calcMinMax() {
    super.calcMinMax()
    // Reserves room of twice the label text size above and below when values are drawn;
    // prepareMatrix uses it.
    topBottomMargin = if (drawValue) BarChartConfig.VALUE_TEXT_SIZE *2 else 0f
    val range = maxY - minY
    // Padding is applied only if the bound keeps its sign, so the axis never crosses zero.
    // Example: min 20, max 110, space 0.1 gives 20*(20-9) > 0, so min becomes 11; min 9 gives 9*0
    // = 0, so it stays 9.
    if (minY * (minY - topBottomSpace * range) > 0){
      minY -= topBottomSpace * range
    }
    if (maxY * (maxY + topBottomSpace * range) > 0){
      maxY += topBottomSpace * range
    }
  }

  override fun onDraw(canvas: Canvas) {
    canvas.save()
    val chartContent = chartContent
    for (i in drawablePts.indices) {
      // Copies fresh data units so the in-place conversion below never touches dataPts.
      dataPts[i].copyInto(drawablePts[i], 0, 0, drawablePts[i].size)
      valueAreaUsed[i].fill(0f)
      value2PosXY(drawablePts[i])
      calculateControlPoint(drawablePts[0])
    }

    // The right clip edge is scaled by phaseY, which limits how far across the lines are shown.
    canvas.clipRect(chartContent.left, chartContent.top, chartContent.right * phaseY, chartContent.bottom)
    for (i in drawablePts.indices) {
      val dataSet = data.getDataSet(i)
      linePaint.pathEffect = dataSet.pathDashEffect
      linePaint.style = Paint.Style.STROKE
      linePaint.strokeWidth = dataSet.strokeWidth
      path.reset()
      if (dataSet.isRoundLine){
        drawRoundLine(i, dataSet, canvas)
      }else{
        drawStraightLine(i, dataSet, canvas)
      }
      canvas.drawPath(path, linePaint)
    }

      for (i in drawablePts.indices) {
      val dataSet = data.getDataSet(i)
      // A set with a single entry has one quadruple whose start and end x match, so it gets a
      // circle even though no line is drawn.
      if (dataSet.drawCircle || (drawablePts[i].size == 4 && drawablePts[i][0] == drawablePts[i][2])) {
        var x = 0f
        linePaint.color = data.getDataSet(i).getColor(i)
        for (j in drawablePts[i].indices step 2) {
          // Stepping by 2 visits each shared point twice (end of one segment, start of the next);
          // requiring x to increase draws each point once and skips x at or below 0.
          if (x < drawablePts[i][j]) {
            // A hollow circle is a 12px stroked ring with a 10px fill in holoColor drawn over it.
            if (dataSet.isHollowCircle) {
              linePaint.style = Paint.Style.STROKE
              if (dataSet.isDotCircle) {
                linePaint.pathEffect = dataSet.pathDashEffect
              } else {
                linePaint.pathEffect = null
              }
              canvas.drawCircle(drawablePts[i][j], drawablePts[i][j + 1], 12f, linePaint)
              linePaint.style = Paint.Style.FILL
              holoPaint.color = dataSet.holoColor
              canvas.drawCircle(drawablePts[i][j], drawablePts[i][j + 1], 10f, holoPaint)
            } else {
              linePaint.style = Paint.Style.FILL
              canvas.drawCircle(drawablePts[i][j], drawablePts[i][j + 1], if (dataSet.drawSmallHole) 8f else 12f, linePaint)
            }
            if (drawValue) {
              val valueFormatter = dataSet.valueFormatter
              valuePaint.color = dataSet.getColor(i)
              // Formats the data-unit y from dataPts, not the screen y.
              val value = valueFormatter.formatValue(dataPts[i][j + 1].toDouble())
              val yPos = calcSuitableYposition(j,i)
              canvas.drawText(value, drawablePts[i][j], yPos, valuePaint)
              // Records the label position so later labels at this index avoid it.
              valueAreaUsed[i][j] = yPos
            }
          }
          x = drawablePts[i][j]
        }
      }
    }
    canvas.restore()
  }

  private fun drawStraightLine(i: Int, dataSet: DataSet<Entry>, canvas: Canvas){
    // The last two floats are skipped. Points with negative screen x are left out of the path.
    for (j in 0 until drawablePts[i].size-2 step 2){
      // On a colour change, the path drawn so far is stroked in the old colour before a new path
      // starts.
      if (dataSet.getColor(j/4) != linePaint.color){
        linePaint.color = dataSet.getColor(j/4)
        canvas.drawPath(path, linePaint)
        path.reset()
        path.moveTo(drawablePts[i][j], drawablePts[i][j+1])
      }
      if (drawablePts[i][j] >= 0) {
        if (path.isEmpty) {
          path.moveTo(drawablePts[i][j], drawablePts[i][j+1])
        } else {
          path.lineTo(drawablePts[i][j], drawablePts[i][j+1])
        }
      }
    }
  }

  var mControlPointList = ArrayList<PointF>()

  /**
   * 贝塞尔拟合系数
   */
  val SMOOTHNESS = 1f / 2f

  /**
   * 计算直线上个点到下个点之间的两个控制点
   */
  private fun calculateControlPoint(pointList: FloatArray) {
    // Interior points add two control points each and the first point adds one, so the list is not
    // indexed one-to-one with points.
    mControlPointList.clear()
    if (pointList.size <= 1) return
    for (i in 0 until pointList.size - 2 step 2) {
      val currentX = pointList[i]
      val currentY = pointList[i+1]
      when (i) {
        0 -> {
          val nextX = pointList[i + 2]
          val nextY = pointList[i + 3]
          // The first control point lies halfway in x toward the next point, at the current
          // height.
          mControlPointList.add(PointF((nextX - currentX) * SMOOTHNESS + currentX, currentY))
        }
        pointList.size - 1 -> {
          val previousX = pointList[i - 2]
          val previousY = pointList[i - 1]
          mControlPointList.add(PointF(currentX - (currentX - previousX) * SMOOTHNESS, currentY))
        }
        else -> {
          val previousX = pointList[i - 2]
          val previousY = pointList[i - 1]
          val nextX = pointList[i + 2]
          val nextY = pointList[i + 3]
          // Interior control points lie on the line through the current point parallel to the
          // chord from previous to next. Example: previous (0,0), current (10,5), next (20,20):
          // k=1, b=-5, so the control points are (5,0) and (15,10).
          val k = (nextY - previousY) / (nextX - previousX)
          val b = currentY - k * currentX

          val a1x = currentX + (previousX - currentX) * SMOOTHNESS
          val a1y = k * a1x + b
          mControlPointList.add(PointF(a1x, a1y))

          val a2x = currentX + (nextX - currentX) * SMOOTHNESS
          val a2y = k * a2x + b
          mControlPointList.add(PointF(a2x, a2y))
        }
      }
    }
  }
  private fun drawRoundLine(i: Int, dataSet: DataSet<Entry>, canvas: Canvas) {
    // Like drawStraightLine, it strokes the pending path in the old colour before switching.
    if (drawablePts[i].isEmpty()) return
    if (dataSet.getColor(i) != linePaint.color){
      linePaint.color = dataSet.getColor(i)
      canvas.drawPath(path, linePaint)
      path.reset()
    }
    calculateControlPoint(drawablePts[i])
    path.moveTo(drawablePts[i][0], drawablePts[i][1])
    // Each step adds a cubic ending at (cp2.x, cp2.y). The step is skipped when cp1.x equals the
    // current x. A final straight segment reaches the last stored point.
    for (curCPIndex in 2 until drawablePts[i].size - 6 step 2) {
      val cp1 = mControlPointList[curCPIndex - 2]
      val cp2 = mControlPointList[curCPIndex + 2]
      if (cp1.x != drawablePts[i][curCPIndex]){
        path.cubicTo(cp1.x, cp1.y, drawablePts[i][curCPIndex], drawablePts[i][curCPIndex+1], cp2.x, cp2.y)
      }
    }
    path.lineTo(drawablePts[i][drawablePts[i].size-2],drawablePts[i][drawablePts[i].size-1])
  }

  // Property form of getLastPos() (Kotlin callers use both).
  @get:JvmName("lastPosValue")
  val lastPos: Pair<Float, Float>?
    get() = getLastPos()

  /**
   * Screen position of the last entry of the first data set, or null when there are no data sets.
   */
  fun getLastPos(): Pair<Float, Float>? {
    val dataSet = data.dataSets.firstOrNull() ?: return null
    val startX = value2PosX(dataSet[dataSet.dataCount - 1].x)
    val startY = value2PosY(dataSet[dataSet.dataCount - 1].y.toFloat())
    return Pair(startX, startY)
  }

  private fun calcSuitableYposition(j: Int,i :Int): Float {
    // A non-zero stored value means a position was already chosen for this slot.
    if (valueAreaUsed[i][j] != 0f){
      return valueAreaUsed[i][j]
    }

    // With exactly two sets, the label for the point with the larger screen y is placed 1.2 text
    // sizes below it. The other label goes 0.8 text sizes above its point.
    if (drawablePts.size == 2){
      val max = Math.max(drawablePts[0].getOrNull(j+1) ?: -Float.MAX_VALUE,drawablePts.getOrNull(1)?.getOrNull(j+1) ?: -Float.MAX_VALUE)
      return if (drawablePts[i][j+1] == max){
        drawablePts[i][j+1] + valuePaint.textSize * 1.2f
      }else{
        drawablePts[i][j+1] - valuePaint.textSize * 0.8f
      }
    }

    var suitablePosY = drawablePts[i][j+1]
    var suitableNegY = drawablePts[i][j+1]
    var isUsed = true
    // Two labels clash when their y values are less than one text size (2*delta) apart.
    val delta = valuePaint.textSize/2

    for (line in valueAreaUsed) { // 当前点与其他的线对比
      if (j < line.size && Math.abs(drawablePts[i][j + 1] - line[j]) < delta * 2) isUsed = false
    }
    // Searches outward one half text size per round, trying below before above, until a free y is
    // found. The returned value is offset a further delta from that y.
    while (!isUsed) {
      isUsed = true
      suitableNegY -= delta
      suitablePosY += delta
      for (line in valueAreaUsed) { // 含本线 与其他的线对比
        if (j < line.size && Math.abs(suitablePosY - line[j]) < delta * 2) {
          isUsed = false
        }
      }
      if (isUsed) return suitablePosY + delta

      for (line in valueAreaUsed) { // 含本线 与其他的线对比
        if (j < line.size && Math.abs(suitableNegY - line[j]) < delta * 2) {
          isUsed = false
        }
      }
      if (isUsed) return suitableNegY - delta
    }
    // 当前位置没有冲突，用curY
    return drawablePts[i][j+1] - delta
  }

  /**
   * The scale and translate map the content's left edge to left+margin. Example: width 1000 and
   * margin 24 give scaleX 0.952, and left*scaleX + 24 + left*(1-scaleX) = left+24.
   */
  override fun prepareMatrix(chartContent: RectF) { // 使设置宽度从X轴开始计算，而不是中心
    super.prepareMatrix(chartContent)
    if (leftRightMargin == 0f && topBottomMargin == 0f){
      if (rightMargin > 0){
        fixMatrix.reset()
        val scaleX = (chartContent.width() - rightMargin).toFloat() / chartContent.width()
        fixMatrix.postScale(scaleX, 1f)
      }

    }else{
      fixMatrix.reset()
      val scaleX = (chartContent.width() - leftRightMargin * 2).toFloat() / chartContent.width()
      val scaleY = (chartContent.height() - topBottomMargin * 2).toFloat() / chartContent.height()
      fixMatrix.postScale(scaleX, scaleY)
      fixMatrix.postTranslate(leftRightMargin + chartContent.left * (1 - scaleX), topBottomMargin + chartContent.top * (1 - scaleY))
    }
  }

  fun setLeftRightChartMargin(margin: Float){
    this.leftRightMargin = margin
  }

  fun setRightMargin(margin: Float){
    this.rightMargin = margin
  }

  /**
   * Replaces the inset matrix with the given one until prepareMatrix runs again.
   */
  override fun setMatrix(matrix: Matrix) {
    fixMatrix.set(matrix)
  }
}
