/*
 * Wraps a list of ClassicFormItem entries; the list itself may be null, not only empty.
 */
package base.stock.discovery.data

data class ClassicFormData(
    val items: List<ClassicFormItem>?
)
