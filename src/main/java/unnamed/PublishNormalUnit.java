package unnamed;

import com.dorbebex.club.module.forum.activity.publish.base.AbPublishUnit;
import com.dorbebex.club.module.forum.activity.publish.base.BasePublishUnit;
import com.dorbebex.club.module.forum.activity.publish.base.PicItem;
import com.dorbebex.club.module.forum.activity.publish.base.holder.PublishOfNormalUnitHolder;
import com.dorbebex.club.module.forum.parser.ForumBaseElement;
import com.dorbebex.club.module.forum.parser.ForumBaseElementTagGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of a post being edited: text elements, optionally led by one picture.
 */
public class PublishNormalUnit extends AbPublishUnit<PublishOfNormalUnitHolder> {

    @Keep
    public static PublishNormalUnit create() {
        return new PublishNormalUnit();
    }

    public PublishOfNormalUnitHolder holder;

    public PublishNormalUnit() {
        super();
    }

    public PublishNormalUnit(@NonNull BasePublishUnit other) {
        super(other);
    }

    @Override
    public PublishOfNormalUnitHolder getHolder() {
        return holder;
    }

    @Override
    public void setHolder(PublishOfNormalUnitHolder holder) {
        this.holder = holder;
    }

    /**
     * The first unit holds the text before any image; every image group then starts a new unit
     * with that picture and the text after it.
     */
    public static List<PublishNormalUnit> splitUnits(List<ForumBaseElement> elements) {
        List<PublishNormalUnit> units = new ArrayList<>();
        PublishNormalUnit unit = create();
        units.add(unit);
        List<ForumBaseElement> textElements = new ArrayList<>();
        // ListUtils.size is used for the count, which leaves an empty input as one unit with no
        // text.
        int size = ListUtils.size(elements);
        for (int i = 0; i < size; i++) {
            ForumBaseElementTagGroup elementGroup;
            ForumBaseElement element = elements.get(i);
            boolean isImageGroup;
            if (element instanceof ForumBaseElementTagGroup && (isImageGroup = (elementGroup = (ForumBaseElementTagGroup) element).isImage())) {
                // The text collected so far is closed into the current unit before a new one is
                // started.
                unit.setTextElements(textElements);
                textElements = new ArrayList<>();

                unit = create();
                units.add(unit);
                unit.addPicture(PicItem.create(elementGroup));
            } else {
                textElements.add(element);
            }
        }
        // The last unit takes the remaining text, which may be an empty list.
        unit.setTextElements(textElements);
        return units;
    }

    @Override
    public void updatePics(boolean released) {
        if(holder != null) {
            holder.updatePics();
        }
    }

}
