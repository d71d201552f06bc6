-- Run from the project root after the build: mvn -q exec:exec
REGISTER target/dradetia-1.0.jar;
A = LOAD 'example/data.txt' AS (name:chararray, n:int, t:chararray);
G = GROUP A BY name;
B = FOREACH G {
    T = ORDER A BY t;
    GENERATE dradetia.LAST(group), dradetia.MEAN(A.n), dradetia.TIME_INTERVAL(T.t, 20);
};
DUMP B;
