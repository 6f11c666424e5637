/*
 * Orders InstrumentData by calling its own a method; the upload uses it to sort pending reports.
 */
package app.crash

import com.facebook.internal.instrument.InstrumentData
import java.util.Comparator

// 比较器
class InstrumentDataComparator : Comparator<InstrumentData> {
    override fun compare(d1: InstrumentData, d2: InstrumentData): Int {
        return d1.a(d2)  // 调用类内的 a 方法
    }
}
