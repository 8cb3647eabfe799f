/*
 * Turns a flat list of forum content elements into editor units for a photo-set post, and links
 * each unit to the view holder that displays it. Each picture element gets a unit of its own, and
 * runs of other elements become the text of the unit around them. Two splitting methods are
 * offered: the first puts an empty text unit after every picture, and the second puts one only
 * where text follows a picture run or at the very end. A unit redraws through updatePics only
 * after setHolder has attached a holder.
 */
package com.dorbebex.club.module.forum.activity.publish.snapshot_imp;

import androidx.annotation.NonNull;

import com.dorbebex.club.module.forum.activity.publish.base.AbPublishUnit;
import com.dorbebex.club.module.forum.activity.publish.base.BasePublishUnit;
import com.dorbebex.club.module.forum.activity.publish.base.PicItem;
import com.dorbebex.club.module.forum.parser.ForumBaseElement;
import com.dorbebex.club.module.forum.parser.ForumBaseElementTagGroup;
import com.dorbebex.club.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 发布-图集，Adapter中item的数据单元
 */
public class PublishOfSnapshotImpUnit extends AbPublishUnit<PublishOfSnapshotImpHolder>
{
    public PublishOfSnapshotImpUnit()
    {
    }
    
    public PublishOfSnapshotImpUnit(@NonNull BasePublishUnit target)
    {
        super(target);
    }
    
    // 操作此unit的 holder对象
    private PublishOfSnapshotImpHolder mHolder;
    
    public PublishOfSnapshotImpHolder getHolder()
    {
        return mHolder;
    }
    
    public void setHolder(PublishOfSnapshotImpHolder holder)
    {
        mHolder = holder;
    }
    
    /**
     * Does nothing until setHolder has been called, then refreshes the pictures first and the rest
     * of the holder after.
     */
    public void updatePics()
    {
        if (mHolder != null)
        {
            mHolder.updatePics();
            mHolder.justUpdate();
        }
    }
    
    /**
     * 将内容elements，分割成一个个unit
     */
    public static List<PublishOfSnapshotImpUnit> toSnapshotEditUnits(List<ForumBaseElement> elements)
    {
        // 结果列表
        List<PublishOfSnapshotImpUnit> results = new ArrayList<>();
        
        // 中间结果
        PublishOfSnapshotImpUnit unit = createUnit();
        // The first unit is added before the loop, so the result is never empty and any text
        // before the first picture lands in it.
        results.add(unit);
        List<ForumBaseElement> textElements = new ArrayList<>();
        
        for (int i = 0, size = CollectionUtils.getSize(elements); i < size; i++)
        {
            // 当前元素
            ForumBaseElement element = elements.get(i);
            
            // 判断是否是图片
            boolean isImage = false;
            ForumBaseElementTagGroup group = null;
            if (element instanceof ForumBaseElementTagGroup)
            {
                group = (ForumBaseElementTagGroup)element;
                isImage = group.isImage();
            }
            
            if (isImage)
            {
                // 处理之前的text
                unit.setTextElements(textElements);
                // A fresh list is needed because the old one now belongs to the previous unit, and
                // adding to it would change that unit's text.
                textElements = new ArrayList<>();
                
                // 处理pic
                unit = createUnit();
                results.add(unit);
                unit.addPicture(PicItem.create(group));
                
                // 最后创建一个空unit
                unit = createUnit();
                // Each picture is thus followed by a new unit that collects the text after it,
                // even when another picture comes next.
                results.add(unit);
            }
            else
            {
                textElements.add(element);
            }
        }
        // 处理之前的text
        unit.setTextElements(textElements);
        
        // Example: [T1, P, T2] gives three units: text [T1], picture P, text [T2]; [P1, P2] gives
        // five: empty, P1, empty, P2, empty.
        return results;
    }
    
    /**
     * 将内容elements，分割成一个个unit
     */
    public static List<PublishOfSnapshotImpUnit> toSnapshotEditUnits2(List<ForumBaseElement> elements)
    {
        // 结果列表
        List<PublishOfSnapshotImpUnit> results = new ArrayList<>();
        
        // 中间结果
        PublishOfSnapshotImpUnit unit = createUnit();
        results.add(unit);
        List<ForumBaseElement> textElements = new ArrayList<>();
        
        // 文本之前是否有图片
        boolean beforeIsPic = false;
        for (int i = 0, size = CollectionUtils.getSize(elements); i < size; i++)
        {
            // 当前元素
            ForumBaseElement element = elements.get(i);
            
            // 判断是否是图片
            boolean isImage = false;
            ForumBaseElementTagGroup group = null;
            if (element instanceof ForumBaseElementTagGroup)
            {
                group = (ForumBaseElementTagGroup)element;
                isImage = group.isImage();
            }
            
            if (isImage)
            {
                // 处理之前的text
                unit.setTextElements(textElements);
                textElements = new ArrayList<>();
                
                // 处理pic
                unit = createUnit();
                results.add(unit);
                unit.addPicture(PicItem.create(group));
                // Unlike the first method, no empty unit is made here, so consecutive pictures
                // stay next to each other.
                beforeIsPic = true;
            }
            else
            {
                // 如果图片之后，有文字，则在图片之后，创建一个空的行
                if (beforeIsPic)
                {
                    // Only the first text element after a picture opens a new unit; later ones
                    // join the same list because the flag is then cleared.
                    unit = createUnit();
                    results.add(unit);
                }
                textElements.add(element);
                beforeIsPic = false;
            }
        }
        
        // Content that ends in a picture still gets a trailing text unit. Example: [T1, P1, P2,
        // T2] gives text [T1], P1, P2, text [T2], and [P1] gives empty, P1, empty.
        if (beforeIsPic)
        {
            unit = createUnit();
            results.add(unit);
        }
        
        // 处理之前的text
        unit.setTextElements(textElements);
        
        return results;
    }
    
    @NotNull
    private static PublishOfSnapshotImpUnit createUnit()
    {
        // Units made here start with no holder, and callers fill in text or pictures afterwards.
        PublishOfSnapshotImpUnit unit = new PublishOfSnapshotImpUnit();
        return unit;
    }
    
}
