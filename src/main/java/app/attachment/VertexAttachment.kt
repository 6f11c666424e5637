/*
 * Computes world-space 2D positions for an attachment's local vertices, either through the slot's
 * bone alone or as weighted sums over several skeleton bones. computeWorldVertices picks the path
 * by whether bones is null, and both paths apply the slot's deform list when it holds items. Each
 * instance takes its index from a shared counter incremented under the class lock, and the copy
 * constructor duplicates both arrays.
 */
package app.attachment

import app.skeleton.Slot
import com.esotericsoftware.spine.Bone

abstract class VertexAttachment : NamedItem {
    val index: Int = synchronized(VertexAttachment::class.java) { count++ }
    var link: NamedItem? = this
    var bones:IntArray? = null
    var vertices: FloatArray? = null
    var version = 0

    companion object {
        var count = 0
    }

    constructor(name: String):super(name)
    constructor(other: VertexAttachment):super(other) {
        link = other.link
        bones = other.bones?.copyOf()
        vertices = other.vertices?.copyOf()
        version = other.version
    }

    /**
     * Writes the world positions of `count / 2` vertices, beginning at vertex float [start],
     * into [worldVertices] from [offset], advancing [stride] floats per vertex.
     */
    open fun computeWorldVertices(slot:Slot, start:Int, count:Int, worldVertices:FloatArray, offset:Int, stride:Int) {
        // For count = 6, stride = 2, offset = 0, end = 3 * 2 + 0 = 6, so three vertices are
        // written at 0, 2 and 4.
        val end = (count shr 1) * stride + offset
        val deform = slot.deform
        var vertices = this.vertices
        val weightBoneCount = this.bones
        val slotBone = slot.bone
        if (weightBoneCount == null) {
            // With no bone weights, a non-empty deform list replaces the stored vertices outright,
            // two floats per vertex.
            if (deform.size > 0) vertices = deform.items
            val a = slotBone.u
            val b = slotBone.x
            val c = slotBone.s
            val d = slotBone.t
            val e = slotBone.v
            val f = slotBone.w
            var n = start
            var w = offset
            while (w < end) {
                val vx = vertices!![n]
                val vy = vertices[n + 1]
                worldVertices[w] = vx * c + vy * d + a
                worldVertices[w + 1] = vx * e + vy * f + b
                n += 2
                w += stride
            }
            return
        }
        // Skip the bone entries of the vertices before start.
        var v = 0
        var skip = 0
        var i = 0
        while (i < start) {
            val n = weightBoneCount[i / 2 * 0 + v]
            v += n + 1
            skip += n
            i += 2
        }
        val skeletonBones = slotBone.b.b.items
        if (deform.size == 0) {
            var vertexIndex = skip * 3
            var w = offset
            while (w < end) {
                var wx = 0f
                var wy = 0f
                // Reads this vertex's bone count and turns n into the end position of its bone
                // indices in bones.
                var n = weightBoneCount[v++]
                n += v
                while (v < n) {
                    val bone = skeletonBones[weightBoneCount[v]] as Bone
                    val vx = vertices!![vertexIndex]
                    val vy = vertices[vertexIndex + 1]
                    // Each bone entry stores x and y relative to that bone plus a weight, and the
                    // world point is the weighted sum over all of the vertex's bones.
                    val weight = vertices[vertexIndex + 2]
                    wx += (vx * bone.s + vy * bone.t + bone.u) * weight
                    wy += (vx * bone.v + vy * bone.w + bone.x) * weight
                    v++
                    vertexIndex += 3
                }
                worldVertices[w] = wx
                worldVertices[w + 1] = wy
                w += stride
            }
        } else {
            val deformItems = deform.items
            var deformIndex = skip shl 1
            var vertexIndex = skip * 3
            var w = offset
            while (w < end) {
                var wx = 0f
                var wy = 0f
                var n = weightBoneCount[v++]
                n += v
                while (v < n) {
                    val bone = skeletonBones[weightBoneCount[v]] as Bone
                    // Deform adds two floats per bone entry to the stored x and y, so deformIndex
                    // advances by 2 while vertexIndex advances by 3.
                    val vx = vertices!![vertexIndex] + deformItems[deformIndex]
                    val vy = vertices[vertexIndex + 1] + deformItems[deformIndex + 1]
                    val weight = vertices[vertexIndex + 2]
                    wx += (vx * bone.s + vy * bone.t + bone.u) * weight
                    wy += (vx * bone.v + vy * bone.w + bone.x) * weight
                    v++
                    vertexIndex += 3
                    deformIndex += 2
                }
                worldVertices[w] = wx
                worldVertices[w + 1] = wy
                w += stride
            }
        }
    }
    fun setLink(link:VertexAttachment) {
        this.link = link
    }

}
