/*
 * Copies the state of a StateStore so it can be put back later. The copy holds four int fields
 * and, for each reference in the store, the reference with its next link, hash, strength and age.
 * The constructor captures this state, writeTo pushes the saved values back into the store, and
 * readFrom refreshes the snapshot from the store.
 */
package unnamed;

import java.util.ArrayList;

public class StateSnapshot {
    public int position;
    public int limit;
    public int flags;
    public int mode;
    public ArrayList<EntrySnapshot> entries = new ArrayList<EntrySnapshot>();

    public StateSnapshot(StateStore stateStore) {
        position = stateStore.getPosition();
        limit = stateStore.getLimit();
        flags = stateStore.getFlags();
        mode = stateStore.getMode();
        ArrayList<Reference> references = stateStore.getReferences();
        int size = references.size();
        for (int i = 0; i < size; i++) {
            Reference reference = references.get(i);
            entries.add(new EntrySnapshot(reference));
        }
    }


    public void writeTo(StateStore stateStore) {
        stateStore.setPosition(position);
        stateStore.setLimit(limit);
        stateStore.setFlags(flags);
        stateStore.setMode(mode);
        int size = entries.size();
        for (int i = 0; i < size; i++) {
            entries.get(i).writeTo(stateStore);
        }
    }


    public void readFrom(StateStore stateStore) {
        position = stateStore.getPosition();
        limit = stateStore.getLimit();
        flags = stateStore.getFlags();
        mode = stateStore.getMode();
        // Only entries captured by the constructor are refreshed. readFrom does not add or remove
        // entries, so references added to the store since the snapshot get none.
        int size = entries.size();
        for (int i = 0; i < size; i++) {
            entries.get(i).readFrom(stateStore);
        }
    }


    public static class EntrySnapshot {
        public Reference reference;
        public Reference next;
        public int hash;
        public Reference.Strength strength;
        public int age;

        public EntrySnapshot(Reference ref) {
            this.reference = ref;
            next = ref.getNext();
            hash = ref.getHash();
            strength = ref.getStrength();
            age = ref.getAge();
        }

        public void writeTo(StateStore stateStore) {
            // Lookup is by key, so a reference removed from the store since the snapshot is
            // skipped rather than recreated.
            Reference r = stateStore.getReference(reference.getKey());
            if (r != null) {
                r.update(next, hash, strength, age);
            }
        }

        public void readFrom(StateStore stateStore) {
            Reference current = stateStore.getReference(reference.getKey());
            if (current != null) {
                reference = current;
                next = reference.getNext();
                hash = reference.getHash();
                strength = reference.getStrength();
                age = reference.getAge();
            } else {
                next = null;
                hash = 0;
                strength = Reference.Strength.STRONG;
                age = 0;
            }
        }


    }
}
