/*
 * Holds one fixed set of colour-appearance viewing parameters and computes a shared DEFAULT set
 * when the class loads, using the inputs f_2.o, f_2.m and f_2.R(). The white point is mapped
 * through the 3x3 matrix, an adaptation degree is clamped and turned into per-channel
 * normalisation factors, and a luminance-level factor is derived. Each channel is then compressed
 * by a 0.42 power and a saturating curve, and the results are summed with weights into the
 * achromatic response. Every field is a val, though normalizedRgb is an array that callers could
 * still modify.
 */
package app.tasks

import kotlin.jvm.internal.f_2

class ViewingConditions(
    @JvmField val adaptingLuminance: Float,
    @JvmField val achromaticResponse: Float,
    @JvmField val baseExponentialNonlinearity: Float,
    @JvmField val surroundExponentialNonlinearity: Float,
    @JvmField val background: Float,
    @JvmField val discounting: Float,
    @JvmField val normalizedRgb: FloatArray,
    @JvmField val lengthAdaptation: Float,
    @JvmField val cyclelength: Float,
    @JvmField val nonlinearSaturation: Float,
) {
    companion object {
        @JvmField
        val DEFAULT = run {
            val whitePoint = f_2.o
            val laInCdm2 = f_2.R().toDouble()
            val luminance = (laInCdm2 * 63.66197723675813 / 100.0).toFloat()

            // white point converted with the 3x3 matrix
            val matrix = f_2.m
            val rW = matrix[0][0] * whitePoint[0] + matrix[0][1] * whitePoint[1] + matrix[0][2] * whitePoint[2]
            val gW = matrix[1][0] * whitePoint[0] + matrix[1][1] * whitePoint[1] + matrix[1][2] * whitePoint[2]
            val bW = whitePoint[0] * matrix[2][0] + whitePoint[1] * matrix[2][1] + whitePoint[2] * matrix[2][2]

            val e: Float
            val c: Float
            if (1.0f >= 0.9) {
                e = 0.100000046f
                c = 0.59f
            } else {
                e = 0.12999998f
                c = 0.525f
            }

            // With the first branch's values, 0.100000046 + 0.59 gives about 0.69.
            val background = e + c

            // degree approaches 1 as luminance grows. With luminance 0 it is 1 - 0.2778 *
            // e^(-42/92), about 1 - 0.2778 * 0.633, giving roughly 0.824.
            var degree = (1.0f - Math.exp(((-luminance - 42.0f) / 92.0f).toDouble()).toFloat() * 0.2777778f) * 1.0f
            // clamp to [0, 1]
            if (degree.toDouble() > 1.0) {
                degree = 1.0f
            } else if (degree.toDouble() < 0.0) {
                degree = 0.0f
            }

            // Each channel blends 100 divided by the converted white value with 1, weighted by
            // degree. Degree 1 gives pure 100/rW, and degree 0 gives 1 for every channel.
            val normalizedRgb = floatArrayOf(
                100.0f / rW * degree + 1.0f - degree,
                100.0f / gW * degree + 1.0f - degree,
                100.0f / bW * degree + 1.0f - degree
            )
            // With k = 1/(5L+1), luminance 1 gives k = 1/6 and k4 ≈ 0.00077. lengthAdaptation is
            // then about 0.1 * 0.9985 * cbrt(5) + 0.00077, roughly 0.171.
            val k = 1.0f / (5.0f * luminance + 1.0f)
            val k4 = k * k * k * k
            val k4F = 1.0f - k4
            val lengthAdaptation =
                0.1f * k4F * k4F * Math.cbrt(luminance.toDouble() * 5.0).toFloat() + k4 * luminance
            // n is f_2.R() divided by the white point's second component. For n = 1, z is 2.48 and
            // nbb is 0.725.
            val n = f_2.R() / whitePoint[1]
            val z = Math.sqrt(n.toDouble()).toFloat() + 1.48f
            val nbb = 0.725f / Math.pow(n.toDouble(), 0.2).toFloat()

            // Each adapted channel is divided by 100 and raised to 0.42 before the saturating form
            // 400x/(x+27.13) is applied below.
            val rgbNonlinearity = floatArrayOf(
                Math.pow((normalizedRgb[0] * lengthAdaptation * rW).toDouble() / 100.0, 0.42).toFloat(),
                Math.pow((normalizedRgb[1] * lengthAdaptation * gW).toDouble() / 100.0, 0.42).toFloat(),
                Math.pow((normalizedRgb[2] * lengthAdaptation * bW).toDouble() / 100.0, 0.42).toFloat()
            )
            val red = rgbNonlinearity[0]
            val green = rgbNonlinearity[1]
            val blue = rgbNonlinearity[2]

            // Red is weighted 2, green 1 and blue 0.05, then the sum is scaled by nbb.
            val achromatic = (400.0f * blue / (blue + 27.13f) * 0.05f +
                    (red * 400.0f / (red + 27.13f) * 2.0f + green * 400.0f / (green + 27.13f))) * nbb

            // cyclelength is the fourth root of lengthAdaptation, so about 0.171 gives roughly
            // 0.643.
            ViewingConditions(
                adaptingLuminance = n,
                achromaticResponse = achromatic,
                baseExponentialNonlinearity = nbb,
                surroundExponentialNonlinearity = nbb,
                background = background,
                discounting = 1.0f,
                normalizedRgb = normalizedRgb,
                lengthAdaptation = lengthAdaptation,
                cyclelength = Math.pow(lengthAdaptation.toDouble(), 0.25).toFloat(),
                nonlinearSaturation = z
            )
        }
    }

}
