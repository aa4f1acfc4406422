/*
 * Alarm disarm settings as a tree of public fields with no methods: a period pair, a weekly
 * schedule of seven days, and mode, channel, version and mask values. Each day holds six slots, t1
 * to t6, and each slot holds three strings, en, s and e. Every class implements Serializable, but
 * channel is declared Object, so Java serialization of an instance throws NotSerializableException
 * when channel holds a value that is not serializable.
 */
package com.taltalia.qvweb.device.bean.json.request;

import java.io.Serializable;

public class SetAlarmDisarmRequest implements Serializable {

    /**
     * Capitalised field names are kept as written by any serializer that reads field names, so the
     * keys come out as Period and Schedule.
     */
    public PeriodBean Period;
    public ScheduleBean Schedule;
    /**
     * The primitive ints mode, version and ver read 0 until assigned and are never null.
     */
    public int mode;
    /**
     * Declared as Object, so any assigned value is stored as is; reading JSON into it with Gson
     * yields generic maps, lists, strings or doubles rather than a specific type.
     */
    public Object channel;
    public int version;
    public int ver;
    /**
     * Boxed, unlike the ints above, so both mask values can stay null to mark them as unset.
     */
    public Integer handlermask;
    public Integer handlersupport;

    /**
     * A pair of strings, s and e, with no accessors; both are null until assigned.
     */
    public static class PeriodBean implements Serializable {

        public String s;
        public String e;
    }

    /**
     * Seven day fields named Fri, Mon, Sat, Sun, Thurs, Tues and Wed; each has its own class even
     * though all seven have the same shape.
     */
    public static class ScheduleBean implements Serializable {

        public FriBean Fri;
        public MonBean Mon;
        public SatBean Sat;
        public SunBean Sun;
        public ThursBean Thurs;
        public TuesBean Tues;
        public WedBean Wed;

        /**
         * Each day class declares its own nested T1 to T6, so FriBean.T1 and MonBean.T1 are
         * different types, and a slot object built for one day cannot be assigned to another day's
         * field.
         */
        public static class FriBean implements Serializable {

            /**
             * Six slot fields, each of a distinct class; each stays null until a slot object is
             * created and assigned to it.
             */
            public T1 t1;
            public T2 t2;
            public T3 t3;
            public T4 t4;
            public T5 t5;
            public T6 t6;

            /**
             * Every slot carries three strings, so any numeric or flag value has to be converted
             * to text before it is stored here.
             */
            public static class T1 implements Serializable {

                public String en;
                public String s;
                public String e;
            }

            /**
             * T2 repeats T1's three fields; there is no shared slot type that the six slots reuse.
             */
            public static class T2 implements Serializable {

                public String en;
                public String s;
                public String e;
            }

            public static class T3 implements Serializable {

                public String en;
                public String s;
                public String e;
            }

            public static class T4 implements Serializable {

                public String en;
                public String s;
                public String e;
            }

            public static class T5 implements Serializable {

                public String en;
                public String s;
                public String e;
            }

            public static class T6 implements Serializable {

                public String en;
                public String s;
                public String e;
            }
        }

        /**
         * Same six-slot layout as FriBean, but with its own slot types, which are not
         * interchangeable with Friday's.
         */
        public static class MonBean implements Serializable {

            public T1 t1;
            public T2 t2;
            public T3 t3;
            public T4 t4;
            public T5 t5;
            public T6 t6;

            /**
             * Monday's slot type shares only its shape, en, s and e, with the other days' T1.
             */
            public static class T1 implements Serializable {

                public String en;
                public String s;
                public String e;
            }

            public static class T2 implements Serializable {

                public String en;
                public String s;
                public String e;
            }

            public static class T3 implements Serializable {

                public String en;
                public String s;
                public String e;
            }

            public static class T4 implements Serializable {

                public String en;
                public String s;
                public String e;
            }

            public static class T5 implements Serializable {

                public String en;
                public String s;
                public String e;
            }

            public static class T6 implements Serializable {

                public String en;
                public String s;
                public String e;
            }
        }

        /**
         * Saturday bean; its T1 to T6 mirror the other days but are separate nested classes.
         */
        public static class SatBean implements Serializable {

            public T1 t1;
            public T2 t2;
            public T3 t3;
            public T4 t4;
            public T5 t5;
            public T6 t6;

            public static class T1 implements Serializable {

                public String en;
                public String s;
                public String e;
            }

            public static class T2 implements Serializable {

                public String en;
                public String s;
                public String e;
            }

            public static class T3 implements Serializable {

                public String en;
                public String s;
                public String e;
            }

            public static class T4 implements Serializable {

                public String en;
                public String s;
                public String e;
            }

            public static class T5 implements Serializable {

                public String en;
                public String s;
                public String e;
            }

            public static class T6 implements Serializable {

                public String en;
                public String s;
                public String e;
            }
        }

        /**
         * Sunday bean with the same layout; code that walks all the days must handle seven
         * distinct types, since they have no common interface or base class.
         */
        public static class SunBean implements Serializable {

            public T1 t1;
            public T2 t2;
            public T3 t3;
            public T4 t4;
            public T5 t5;
            public T6 t6;

            public static class T1 implements Serializable {

                public String en;
                public String s;
                public String e;
            }

            public static class T2 implements Serializable {

                public String en;
                public String s;
                public String e;
            }

            public static class T3 implements Serializable {

                public String en;
                public String s;
                public String e;
            }

            public static class T4 implements Serializable {

                public String en;
                public String s;
                public String e;
            }

            public static class T5 implements Serializable {

                public String en;
                public String s;
                public String e;
            }

            public static class T6 implements Serializable {

                public String en;
                public String s;
                public String e;
            }
        }

        /**
         * The field that holds this type is named Thurs, which is the key a field-based serializer
         * uses.
         */
        public static class ThursBean implements Serializable {

            public T1 t1;
            public T2 t2;
            public T3 t3;
            public T4 t4;
            public T5 t5;
            public T6 t6;

            public static class T1 implements Serializable {

                public String en;
                public String s;
                public String e;
            }

            public static class T2 implements Serializable {

                public String en;
                public String s;
                public String e;
            }

            public static class T3 implements Serializable {

                public String en;
                public String s;
                public String e;
            }

            public static class T4 implements Serializable {

                public String en;
                public String s;
                public String e;
            }

            public static class T5 implements Serializable {

                public String en;
                public String s;
                public String e;
            }

            public static class T6 implements Serializable {

                public String en;
                public String s;
                public String e;
            }
        }

        /**
         * Bean for the Tues field, with the same six string-triple slots.
         */
        public static class TuesBean implements Serializable {

            public T1 t1;
            public T2 t2;
            public T3 t3;
            public T4 t4;
            public T5 t5;
            public T6 t6;

            public static class T1 implements Serializable {

                public String en;
                public String s;
                public String e;
            }

            public static class T2 implements Serializable {

                public String en;
                public String s;
                public String e;
            }

            public static class T3 implements Serializable {

                public String en;
                public String s;
                public String e;
            }

            public static class T4 implements Serializable {

                public String en;
                public String s;
                public String e;
            }

            public static class T5 implements Serializable {

                public String en;
                public String s;
                public String e;
            }

            public static class T6 implements Serializable {

                public String en;
                public String s;
                public String e;
            }
        }

        /**
         * Bean for the Wed field, the last of the seven, with its own T1 to T6.
         */
        public static class WedBean implements Serializable {

            public T1 t1;
            public T2 t2;
            public T3 t3;
            public T4 t4;
            public T5 t5;
            public T6 t6;

            public static class T1 implements Serializable {

                public String en;
                public String s;
                public String e;
            }

            public static class T2 implements Serializable {

                public String en;
                public String s;
                public String e;
            }

            public static class T3 implements Serializable {

                public String en;
                public String s;
                public String e;
            }

            public static class T4 implements Serializable {

                public String en;
                public String s;
                public String e;
            }

            public static class T5 implements Serializable {

                public String en;
                public String s;
                public String e;
            }

            /**
             * Final slot of the last day; like every slot, its three strings are null until
             * assigned, and it implements Serializable, so a whole schedule can go through Java
             * serialization once channel holds a serializable value.
             */
            public static class T6 implements Serializable {

                public String en;
                public String s;
                public String e;
            }
        }
    }
}
